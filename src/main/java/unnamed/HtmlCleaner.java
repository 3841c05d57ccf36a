/*
 * Copies a jsoup tree while filtering it against a SafeTagPolicy. CleaningVisitor receives head
 * and tail calls for source nodes. cleanSubtree rebuilds each allowed element with the attributes
 * the policy accepts plus its enforced ones, and both count what was dropped. The visitor's
 * destination field is the copy element that new nodes are handed to: head moves it onto each
 * rebuilt allowed element and tail changes it again. So head and tail must come in matched pairs
 * for each allowed element to keep destination in step.
 */
package unnamed;

import dagger.internal.Preconditions;

public class HtmlCleaner {

    public SafeTagPolicy whitelist;

    /**
     * Rejects a null policy at construction so every later isSafeTag and isSafeAttribute call has
     * one to ask.
     */
    public HtmlCleaner(SafeTagPolicy whitelist) {
        Preconditions.requireNonNull(whitelist);
        this.whitelist = whitelist;
    }

    /**
     * Builds a new element from the source's tag name, root.g_2 and a fresh Attributes, then adds
     * each source attribute the policy accepts and counts the rest. No child nodes are copied
     * here. Example: with href, onclick and title where only onclick is refused, numDiscarded is
     * 1.
     */
    public final CleanResult cleanSubtree(org.jsoup.nodes.Element root) {
        String tagName = root.c.name;
        org.jsoup.nodes.Attributes attributes = new org.jsoup.nodes.Attributes();
        org.jsoup.nodes.Element outRoot = new org.jsoup.nodes.Element(HtmlTag.valueOf(tagName, TagSettings.DEFAULT), root.g_2, attributes);
        int numDiscarded = 0;
        for (org.jsoup.nodes.Attribute attribute : root.c()) {
            if (whitelist.isSafeAttribute(tagName, root, attribute)) {
                attributes.a(attribute);
            } else {
                numDiscarded++;
            }
        }
        // Enforced attributes for the tag are added after filtering, bypass isSafeAttribute and
        // never count toward numDiscarded.
        attributes.a(whitelist.getEnforcedAttributes(tagName));
        return new CleanResult(outRoot, numDiscarded);
    }

    /**
     * Pairs the rebuilt element with the number of attributes that were refused for it.
     */
    public static class CleanResult {

        public org.jsoup.nodes.Element root;
        public int numDiscarded;

        public CleanResult(org.jsoup.nodes.Element root, int numDiscarded) {
            this.root = root;
            this.numDiscarded = numDiscarded;
        }
    }

    public final class CleaningVisitor implements HtmlNodeVisitor {

        /**
         * The starting source node; it is the one element whose refused tag is not counted as a
         * discard.
         */
        public final org.jsoup.nodes.Element root;
        /**
         * Copy element that head passes new nodes to; it changes as allowed elements are entered
         * and their tail calls arrive.
         */
        public org.jsoup.nodes.Element destination;
        /**
         * Running total of refused elements, refused attributes and unhandled nodes for this walk.
         */
        public int numDiscarded = 0;

        public CleaningVisitor(org.jsoup.nodes.Element root, org.jsoup.nodes.Element destination) {
            this.root = root;
            this.destination = destination;
        }

        @Override
        public void head(org.jsoup.nodes.Node sourceNode, int depth) {
            if (sourceNode instanceof org.jsoup.nodes.Element) {
                org.jsoup.nodes.Element sourceElement = (org.jsoup.nodes.Element) sourceNode;
                // An allowed element is rebuilt by cleanSubtree and its attribute discards are
                // added to the total. The copy becomes the destination, so nodes visited under it
                // go to the copy.
                if (HtmlCleaner.this.whitelist.isSafeTag(sourceElement.c.name)) {
                    HtmlCleaner.CleanResult cleaned = HtmlCleaner.this.cleanSubtree(sourceElement);
                    org.jsoup.nodes.Element destChild = cleaned.root;
                    destination.e(destChild);
                    numDiscarded += cleaned.numDiscarded;
                    destination = destChild;
                } else if (sourceNode != root) {
                    numDiscarded++;
                }
            } else if (sourceNode instanceof org.jsoup.nodes.TextNode) {
                // Text nodes are not filtered: each one becomes a new TextNode built from tn.o()
                // and handed to the current destination.
                org.jsoup.nodes.LeafNode tn = (org.jsoup.nodes.TextNode) sourceNode;
                org.jsoup.nodes.TextNode tnCopy = new org.jsoup.nodes.TextNode(tn.o());
                destination.e(tnCopy);
            } else if (sourceNode instanceof org.jsoup.nodes.f && HtmlCleaner.this.whitelist.isSafeTag(sourceNode.m().j())) {
                org.jsoup.nodes.LeafNode commentNode = (org.jsoup.nodes.f) sourceNode;
                org.jsoup.nodes.f commentCopy = new org.jsoup.nodes.f(commentNode.o());
                destination.e(commentCopy);
            } else {
                numDiscarded++;
            }
        }

        @Override
        public void tail(org.jsoup.nodes.Node sourceNode, int depth) {
            // Only elements passing isSafeTag changed destination in head, so only they change it
            // here, to the a field of the current destination. This check uses sourceNode.j()
            // where head used c.name.
            if (sourceNode instanceof org.jsoup.nodes.Element && HtmlCleaner.this.whitelist.isSafeTag(sourceNode.j())) {
                destination = (org.jsoup.nodes.Element) destination.a;
            }
        }
    }
}
