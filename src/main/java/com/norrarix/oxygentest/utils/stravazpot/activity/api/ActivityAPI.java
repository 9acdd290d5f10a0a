/*
 * Creates a manual Strava activity. createActivity starts a CreateActivityRequest tied to this
 * API's config. Its setters fill fields and return the same request for chaining, and execute
 * posts them as a form with the config's token. Type, elapsed time, distance and start date are
 * read through method calls in execute, so each must be set first or execute throws a
 * NullPointerException.
 */
package com.norrarix.oxygentest.utils.stravazpot.activity.api;

import com.norrarix.oxygentest.utils.stravazpot.activity.model.ActivityType;
import com.norrarix.oxygentest.utils.stravazpot.common.api.StravaConfig;
import com.norrarix.oxygentest.utils.stravazpot.common.model.Distance;
import com.norrarix.oxygentest.utils.stravazpot.common.model.Time;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * Manual activities: POST api/v3/activities.
 */
public class ActivityAPI {
    /**
     * Supplies the base address and the Authorization header value for every request made here.
     */
    private final StravaConfig config;

    public ActivityAPI(StravaConfig config) {
        this.config = config;
    }

    public CreateActivityRequest createActivity(String name) {
        return new CreateActivityRequest(name);
    }

    /**
     * An inner class, so execute reads the enclosing API's config.
     */
    public class CreateActivityRequest {
        private final String name;
        private ActivityType type;
        private String description;
        private Time elapsedTime;
        private Distance distance;
        private Date startDate;

        private CreateActivityRequest(String name) {
            this.name = name;
        }

        public CreateActivityRequest ofType(ActivityType type) {
            this.type = type;
            return this;
        }

        public CreateActivityRequest withDescription(String description) {
            this.description = description;
            return this;
        }

        public CreateActivityRequest withElapsedTime(Time elapsedTime) {
            this.elapsedTime = elapsedTime;
            return this;
        }

        public CreateActivityRequest withDistance(Distance distance) {
            this.distance = distance;
            return this;
        }

        public CreateActivityRequest startingOn(Date startDate) {
            this.startDate = startDate;
            return this;
        }

        /** The start goes out as local time with its offset, e.g. 2024-03-01T08:30:00+01:00. */
        public void execute() throws IOException {
            // Numbers are sent as their String.valueOf text. With zero UTC offset the XXX pattern
            // writes "Z", e.g. 2024-03-01T08:30:00Z. The date is formatted in the device's default
            // time zone.
            FormBody body = new FormBody.Builder()
                    .add("name", name)
                    .add("type", type.getRawValue())
                    .add("start_date_local", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).format(startDate))
                    .add("elapsed_time", String.valueOf(elapsedTime.getSeconds()))
                    .add("description", description)
                    .add("distance", String.valueOf(distance.getMeters()))
                    .build();
            // The path is appended to the base address as it stands, and getToken is used
            // unchanged as the whole header value.
            Request request = new Request.Builder().url(config.getBaseUrl() + "api/v3/activities")
                    .header("Authorization", config.getToken()).post(body).build();
            // The reply is not read, so the caller learns of failure only through an exception
            // thrown by send.
            StravaConfig.send(request);
        }
    }
}
