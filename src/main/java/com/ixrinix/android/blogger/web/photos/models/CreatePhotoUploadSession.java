/*
 * Builds the JSON request body that opens a photo upload session, laid out with Gson annotations
 * on the outer fields. The constructor fills one list with a file descriptor followed by fixed
 * option fields. Each Field wraps either an ExternalField, which describes the file by name and
 * size, or an InlinedField, which carries a text/plain name and value. The nested classes carry no
 * SerializedName annotations, so their JSON keys come from Gson's field naming. They are inner,
 * not static, classes, so their instances can only be created through an instance of this class,
 * as the constructor does.
 */
package com.ixrinix.android.blogger.web.photos.models;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreatePhotoUploadSession {

    /**
     * Runs after the field initializers, so createSessionRequest already holds an empty list here.
     * The result is 14 entries in insertion order: the external file field first and 13 inlined
     * fields after it. fileName is used twice, as the external filename and as the title value,
     * and fileSize is passed through as a string without parsing.
     */
    public CreatePhotoUploadSession(String albumId, String fileName, String fileSize) {
        createSessionRequest.getFields().add(new Field(new ExternalField("file", fileName, null, fileSize)));
        createSessionRequest.getFields().add(new Field(new InlinedField("use_upload_size_pref", "true", "text/plain")));
        createSessionRequest.getFields().add(new Field(new InlinedField("streamid", "blogger", "text/plain")));
        createSessionRequest.getFields().add(new Field(new InlinedField("disable_asbe_notification", "true", "text/plain")));
        createSessionRequest.getFields().add(new Field(new InlinedField("skip_face_detection", "true", "text/plain")));
        createSessionRequest.getFields().add(new Field(new InlinedField("skip_face_recognition", "true", "text/plain")));
        createSessionRequest.getFields().add(new Field(new InlinedField("silo_id", "3", "text/plain")));
        createSessionRequest.getFields().add(new Field(new InlinedField("title", fileName, "text/plain")));

        // One Calendar reading feeds both addtime and batchid, so the two values are always equal
        // strings; for example, if getTimeInMillis returns 1234, both contents are "1234".
        Calendar calendar = Calendar.getInstance();

        createSessionRequest.getFields().add(new Field(new InlinedField("addtime", String.valueOf(calendar.getTimeInMillis()), "text/plain")));
        createSessionRequest.getFields().add(new Field(new InlinedField("c189022504", "true", "text/plain")));
        createSessionRequest.getFields().add(new Field(new InlinedField("batchid", String.valueOf(calendar.getTimeInMillis()), "text/plain")));
        createSessionRequest.getFields().add(new Field(new InlinedField("album_id", albumId, "text/plain")));
        createSessionRequest.getFields().add(new Field(new InlinedField("album_abs_position", "0", "text/plain")));
        createSessionRequest.getFields().add(new Field(new InlinedField("client", "blogger", "text/plain")));
    }

    @SerializedName(value = "createSessionRequest")
    @Expose
    public CreateSessionRequest createSessionRequest = new CreateSessionRequest();

    @SerializedName(value = "protocolVersion")
    @Expose
    public String protocolVersion = "0.8";

    /**
     * 
     * @return
     *     The createSessionRequest
     */
    public CreateSessionRequest getCreateSessionRequest() {
        return createSessionRequest;
    }

    /**
     * 
     * @return
     *     The protocolVersion
     */
    public String getProtocolVersion() {
        return protocolVersion;
    }

    /**
     * 
     * @param createSessionRequest
     *     The createSessionRequest
     */
    public void setCreateSessionRequest(CreateSessionRequest createSessionRequest) {
        this.createSessionRequest = createSessionRequest;
    }

    /**
     * 
     * @param protocolVersion
     *     The protocolVersion
     */
    public void setProtocolVersion(String protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    /**
     * Only wraps the field list. getFields returns the live list, so entries added through it, as
     * the constructor does, go straight into the serialized request.
     */
    public class CreateSessionRequest {
        public CreateSessionRequest() {}

        public List<Field> fields = new ArrayList<Field>();

        /**
         * 
         * @return
         *     The fields
         */
        public List<Field> getFields() {
            return fields;
        }

        /**
         * 
         * @param fields
         *     The fields
         */
        public void setFields(List<Field> fields) {
            this.fields = fields;
        }
    }

    public class ExternalField {
        /**
         * The outer constructor passes put as null; left null, it is omitted from the JSON under
         * Gson's default settings.
         */
        public ExternalField(String name, String filename, Object put, String size) {
            this.name = name;
            this.filename = filename;
            this.put = put;
            this.size = size;
        }

        public String filename;

        public String name;

        public Object put;

        public String size;

        /**
         * 
         * @return
         *     The filename
         */
        public String getFilename() {
            return filename;
        }

        /**
         * 
         * @return
         *     The name
         */
        public String getName() {
            return name;
        }

        /**
         * 
         * @return
         *     The put
         */
        public Object getPut() {
            return put;
        }

        /**
         * 
         * @return
         *     The size
         */
        public String getSize() {
            return size;
        }

        /**
         * 
         * @param filename
         *     The filename
         */
        public void setFilename(String filename) {
            this.filename = filename;
        }

        /**
         * 
         * @param name
         *     The name
         */
        public void setName(String name) {
            this.name = name;
        }

        /**
         * 
         * @param put
         *     The put
         */
        public void setPut(Object put) {
            this.put = put;
        }

        /**
         * 
         * @param size
         *     The size
         */
        public void setSize(String size) {
            this.size = size;
        }
    }

    /**
     * Each constructor sets exactly one of external or inlined and leaves the other null, so with
     * Gson's default null handling a serialized Field has a single key naming its kind.
     */
    public class Field {
        public Field(InlinedField inlined) {
            this.inlined = inlined;
        }

        public Field(ExternalField external) {
            this.external = external;
        }

        public ExternalField external;

        public InlinedField inlined;

        /**
         * 
         * @return
         *     The external
         */
        public ExternalField getExternal() {
            return external;
        }

        /**
         * 
         * @return
         *     The inlined
         */
        public InlinedField getInlined() {
            return inlined;
        }

        /**
         * 
         * @param external
         *     The external
         */
        public void setExternal(ExternalField external) {
            this.external = external;
        }

        /**
         * 
         * @param inlined
         *     The inlined
         */
        public void setInlined(InlinedField inlined) {
            this.inlined = inlined;
        }

    }

    public class InlinedField {
        /**
         * All 13 inlined fields the outer constructor builds pass "text/plain" as contentType and
         * a string as content, even for flags such as "true" and numbers such as the timestamp.
         */
        public InlinedField(String name, String content, String contentType) {
            this.name = name;
            this.content = content;
            this.contentType = contentType;
        }

        public String content;

        public String contentType;

        public String name;

        /**
         * 
         * @return
         *     The content
         */
        public String getContent() {
            return content;
        }

        /**
         * 
         * @return
         *     The contentType
         */
        public String getContentType() {
            return contentType;
        }

        /**
         * 
         * @return
         *     The name
         */
        public String getName() {
            return name;
        }

        /**
         * 
         * @param content
         *     The content
         */
        public void setContent(String content) {
            this.content = content;
        }

        /**
         * 
         * @param contentType
         *     The contentType
         */
        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        /**
         * 
         * @param name
         *     The name
         */
        public void setName(String name) {
            this.name = name;
        }
    }
}
