/*
 * Parses a VAST XML string into a DOM document and reads the first Error element's text as an
 * error tracker URL. parse2 must run first; until it succeeds, getErrorTracker returns null.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mopub.common.Preconditions;
import com.mopub.mobileads.VastTracker;
import com.mopub.mobileads.util.XmlUtils;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class VastXmlParser {
    @Nullable
    public Document document;


    /**
     * The declaration is removed because it may only appear at the very start, and the wrapper
     * gives the content a single root; for example, "<?xml version="1.0"?><VAST/>" becomes
     * "<MPMoVideoXMLDocRoot><VAST/></MPMoVideoXMLDocRoot>".
     */
    public void parse2(@NonNull final String xmlString) throws IOException, ParserConfigurationException, SAXException {
        Preconditions.checkNotNull(xmlString, "xmlString cannot be null");

        // Drop the XML declaration and wrap the content in a single root element.
        final String fakeXmlString = "<MPMoVideoXMLDocRoot>" + xmlString.replaceFirst("<\\?.*\\?>", "")
                + "</MPMoVideoXMLDocRoot>";

        final DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        // Coalescing merges CDATA sections into the adjacent text, so a URL inside CDATA is read
        // as one string.
        documentBuilderFactory.setCoalescing(true);
        try {
            // External entities are turned off, so parsing does not fetch outside resources.
            documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (ParserConfigurationException ignored) {
            // Not every parser supports these features.
        }

        final DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();

        // If parsing throws, the previous document stays in place.
        document = documentBuilder.parse(new InputSource(new StringReader(fakeXmlString)));
    }

    /**
     * Returns an error tracker (if any) for this VAST XML document.
     */
    @Nullable
    public VastTracker getErrorTracker() {
        if (document == null) {
            return null;
        }

        final String errorXPath = "Error";
        // Takes the text of the first matching Error element; an empty or missing value gives no
        // tracker.
        final String urlString = XmlUtils.getFirstMatchingStringData(document, errorXPath);
        if (TextUtils.isEmpty(urlString)) {
            return null;
        }

        return new VastTracker(urlString);
    }
}
