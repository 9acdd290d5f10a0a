package com.norrarix.oxygentest.utils.stravazpot.upload.api;

import com.norrarix.oxygentest.utils.stravazpot.common.api.StravaConfig;
import com.norrarix.oxygentest.utils.stravazpot.upload.model.DataType;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Activity files: POST api/v3/uploads as multipart form data.
 */
public class UploadAPI {
    private final StravaConfig config;

    public UploadAPI(StravaConfig config) {
        this.config = config;
    }

    public UploadFileRequest uploadFile(File file) {
        return new UploadFileRequest(file);
    }

    public class UploadFileRequest {
        private final File file;
        private String name;
        private String description;
        private boolean trainer;
        private boolean commute;
        private DataType dataType;
        private String externalID;

        private UploadFileRequest(File file) {
            this.file = file;
        }

        public UploadFileRequest withName(String name) {
            this.name = name;
            return this;
        }

        public UploadFileRequest withDescription(String description) {
            this.description = description;
            return this;
        }

        public UploadFileRequest hasTrainer(boolean trainer) {
            this.trainer = trainer;
            return this;
        }

        public UploadFileRequest isCommute(boolean commute) {
            this.commute = commute;
            return this;
        }

        public UploadFileRequest withDataType(DataType dataType) {
            this.dataType = dataType;
            return this;
        }

        public UploadFileRequest withExternalID(String externalID) {
            this.externalID = externalID;
            return this;
        }

        /** trainer and commute go out as "1" or "0". */
        public void execute() throws IOException {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("file", file.getName(),
                            RequestBody.create(file, MediaType.get("application/octet-stream")));
            if (name != null) {
                builder.addFormDataPart("name", name);
            }
            if (description != null) {
                builder.addFormDataPart("description", description);
            }
            builder.addFormDataPart("trainer", trainer ? "1" : "0")
                    .addFormDataPart("commute", commute ? "1" : "0")
                    .addFormDataPart("data_type", dataType.getRawValue());
            if (externalID != null) {
                builder.addFormDataPart("external_id", externalID);
            }
            MultipartBody body = builder.build();
            Request request = new Request.Builder().url(config.getBaseUrl() + "api/v3/uploads")
                    .header("Authorization", config.getToken()).post(body).build();
            StravaConfig.send(request);
        }
    }
}
