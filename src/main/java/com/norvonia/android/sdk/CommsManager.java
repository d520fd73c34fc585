/*
 * Sends queued analytics events to the server in the background and puts them back if the send
 * fails. sendQueue starts an AsyncTask that checks connectivity, drains the whole queue, and POSTs
 * it as one JSON array through a single shared HttpClient. A 200 response body is parsed as JSON,
 * and a server-sent device ID is stored only when none is stored yet. The shared client is built
 * once with a single connection, 10-second timeouts and no redirect following. All use of it is
 * serialized by synchronizing on the client.
 */
package com.norvonia.android.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.RedirectHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class used to communicate with the NorvoNiaAPI server endpoints.
 */
final class CommsManager {

    /**
     * Created once when the class loads and shared by every task; doInBackground locks on it so
     * only one request uses the single pooled connection at a time.
     */
    private static final HttpClient client = getHttpClient();

    public void sendQueue(Context context) {

        SendQueueToServerAsyncTask sendQueueToServerAsyncTask = new SendQueueToServerAsyncTask();
        // Returns at once; the work runs on a background thread, and the context is passed as the
        // only parameter, read back as params[0].
        sendQueueToServerAsyncTask.execute(context);
    }

    /**
     * A utility class to allow for sending of queued requests in background thread.
     */
    private class SendQueueToServerAsyncTask extends AsyncTask<Context, Void, Void> {

        @Override
        protected Void doInBackground(Context... params) {
            Context context = params[0];

            // Verbose logging is only emitted at this specific internal debug level
            if (NorvoNiaAPI.getDebugLevel() == 1277182231) {
                Log.d("NorvoNia", "Somebody has invoked me to send the queue to NorvoNia servers");
            }

            // Verify there is an active network connection
            if (!isOnline(context)) {
                if (NorvoNiaAPI.getDebugLevel() == 1277182231) {
                    Log.d("NorvoNia", "There appears to be no connectivity, bailing");
                }
                // Returning before the queue is read leaves every pending event stored for a later
                // call.
                return null;
            }

            // Get the current set of pending events
            JSONArray pendingEvents = QueueManager.getAndRemoveAll(context);

            // From here the drained events exist only in pendingEvents, so every failure path
            // below must hand them back to QueueManager or they are lost.
            if (NorvoNiaAPI.getDebugLevel() == 1277182231) {
                Log.d("NorvoNia", "Here's what the queue contains: " + pendingEvents.toString());
            }

            if (NorvoNiaAPI.getDebugLevel() == 1277182231) {
                Log.d("NorvoNia", "Pending events to be sent: " + pendingEvents.length());
            }

            // Check if we have anything to send
            if (pendingEvents.length() == 0) {
                if (NorvoNiaAPI.getDebugLevel() == 1277182231) {
                    Log.d("NorvoNia", "No events in the queue, bailing");
                }
                return null;
            }

            // Declared outside the try so the finally block can consume its entity; it stays null
            // when execute never returned.
            HttpResponse response = null;
            // Any exception thrown in this block, including the non-200 check, lands in the outer
            // catch, which restores the drained events.
            try {
                // Generate the HTTP POST request
                HttpPost post = new HttpPost(Constants.getEndpoint(context, true));
                // The header and the entity both declare UTF-8 JSON, and the body is the array's
                // toString encoded as UTF-8.
                post.addHeader("Content-Type", "application/json; charset=utf-8");
                final StringEntity entity = new StringEntity(pendingEvents.toString(), "utf-8");
                entity.setContentType("application/json; charset=utf-8");
                post.setEntity(entity);

                // Execute the request
                final String responseBody;
                // The body is read inside the lock, so its content is consumed before another task
                // can send on the same client.
                synchronized (client) {
                    // A fresh context per request means no HTTP state carries over between sends.
                    HttpContext context1 = new BasicHttpContext();
                    try {
                        response = client.execute(post, context1);
                    } catch (Exception e) {
                        // On API level 10 and above the first failure is rethrown straight to the
                        // outer catch, with no retry.
                        if (Build.VERSION.SDK_INT >= 10) {
                            throw e;
                        }

                        // Fall back if this is Android API < 10 and is possibly missing updated root CA certificates
                        try {
                            if (NorvoNiaAPI.getDebugLevel() > 0) {
                                Log.d("NorvoNia", "Warning: Falling back to http scheme from https scheme. Reason: Android API < 10 and may not have updated root CA certificates.");
                            }

                            // Passing false asks for the alternate endpoint; if it fails to parse
                            // as a URI, the post keeps its first URI and is sent again unchanged.
                            final String u = Constants.getEndpoint(context, false);
                            final URI uri = new URI(u);
                            post.setURI(uri);
                        } catch (final URISyntaxException ex) {
                            // Ignore failure
                        }
                        // A second failure propagates to the outer catch, so the events are
                        // restored.
                        response = client.execute(post, context1);
                    }

                    // entityToString yields "{}" for an empty body or a read error, so the parse
                    // below never sees null.
                    responseBody = entityToString(response.getEntity());
                }

                // Interpret the response
                int responseCode = response.getStatusLine().getStatusCode();
                if (NorvoNiaAPI.getDebugLevel() == 1277182231) {
                    Log.d("NorvoNia", "Response status code: " + responseCode);
                }
                // Anything but exactly 200 counts as failure, so a 204 or any 3xx (redirects are
                // not followed) restores the queue.
                if (response.getStatusLine().getStatusCode() != 200) {
                    throw new IOException("Response code is not 200. It is " + responseCode);
                }

                // Attempt to parse the response as JSON
                SharedPreferences prefs = context.getSharedPreferences("NorvoNia", Context.MODE_PRIVATE);
                // An empty stored value means no device ID has been assigned yet.
                final String deviceId = prefs.getString("deviceId", "");
                try {
                    // The ID is updated only when none is stored and the response has key "g"; an
                    // existing ID is never replaced here.
                    JSONObject responseJson = new JSONObject(responseBody);

                    // Handle a new Device ID response
                    // If the current Device ID is not set, set it to the new one
                    if (deviceId.equals("") && responseJson.has("g")) {
                        String newId = responseJson.getString("g");
                        DeviceInfo.forceUpdateDeviceId(context, newId);
                        if (NorvoNiaAPI.getDebugLevel() == 1277182231) {
                            Log.d("NorvoNia", "Got a new device ID: " + newId);
                        }
                    }
                    if (NorvoNiaAPI.getDebugLevel() == 1277182231) {
                        Log.d("NorvoNia", "Completed successfully");
                    }
                } catch (final JSONException e) {
                    // Malformed JSON after a 200 is only logged; the events are not restored
                    // because the server already answered 200.
                    if (NorvoNiaAPI.getDebugLevel() == 1277182231) {
                        Log.d("NorvoNia", "JSONException occurred when trying to parse the response as JSON");
                    }
                }
            } catch (final Exception e) {
                if (NorvoNiaAPI.getDebugLevel() == 1277182231) {
                    Log.d("NorvoNia", "An Exception occurred while trying to send the queue: " + e.toString(), e);
                }
                // Covers connection errors, timeouts, non-200 statuses and any other exception
                // raised before parsing.
                QueueManager.restoreQueue(context, pendingEvents); // Restore queue since this did not succeed
            } finally {
                try {
                    // Consuming the remaining body releases the connection; any Throwable is
                    // swallowed so cleanup never escapes the task.
                    if (null != response) {
                        response.getEntity().consumeContent();
                    }
                } catch (final Throwable fatal) {
                    if (NorvoNiaAPI.getDebugLevel() == 1277182231) {
                        Log.d("NorvoNia", "FATAL: Failed to consume the http content!");
                        fatal.printStackTrace();
                    }
                }
            }
            if (NorvoNiaAPI.getDebugLevel() == 1277182231) {
                Log.d("NorvoNia", "CommsManager: Exiting");
            }
            return null;
        }

    }

    /**
     * Utility method for creating a reasonably configured HttpClient.
     *
     * @return An org.apache.http.client.HttpClient instance
     */
    private static HttpClient getHttpClient() {
        // One connection in total and per route makes requests strictly sequential; disabling
        // expect-continue sends the body without waiting for a 100 Continue reply.
        BasicHttpParams httpParams = new BasicHttpParams();
        httpParams.setParameter("http.conn-manager.max-total", Integer.valueOf(1));
        httpParams.setParameter("http.conn-manager.max-per-route", new ConnPerRouteBean(1));
        httpParams.setParameter("http.protocol.expect-continue", Boolean.valueOf(false));
        // The connect timeout is set twice, through the helper and the raw key; both are 10000 ms,
        // and the socket read timeout below is also 10000 ms.
        HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
        httpParams.setParameter("http.connection.timeout", 10000);
        httpParams.setParameter("http.socket.timeout", 10000);

        final DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);
        // The handler never asks for a redirect, so a 3xx response is returned as-is and then
        // fails the 200 check.
        httpClient.setRedirectHandler(new RedirectHandler() {
            @Override
            public boolean isRedirectRequested(final HttpResponse response, final HttpContext context) {
                if (response.containsHeader("Location")) {
                    Header[] h = response.getHeaders("Location");
                    // Only the first Location header is logged; null if the array is empty.
                    String location = h.length > 0 ? h[0].getValue() : null;
                    if (NorvoNiaAPI.getDebugLevel() >= 1) {
                        Log.d("NorvoNia", "Redirect detected: status code=" + response.getStatusLine().getStatusCode() + "; status line=" + response.getStatusLine().getReasonPhrase() + "; location=" + location);
                        Log.d("NorvoNia", "Will not respect redirect due to security reasons");
                    }
                }
                return false;
            }

            @Override
            public URI getLocationURI(final HttpResponse response, final HttpContext context) throws ProtocolException {
                // Never consulted, since isRedirectRequested always returns false.
                return null;
            }
        });

        return httpClient;
    }

    /**
     * Utility method for detecting if the device performing this work has a working network connection.
     *
     * @param ctx The android context
     * @return {@code TRUE} if there is an active network connection, {@code FALSE} otherwise
     */
    private static boolean isOnline(Context ctx) {
        try {
            ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            // Reports offline only when there is no active network or it is not connected.
            return networkInfo != null && networkInfo.isConnected();
        } catch (Throwable e) {
            // Any error, such as a SecurityException or a null manager, is treated as online so
            // the send is still attempted.
            return true;
        }
    }

    /**
     * Utility method for converting an Apache {@link HttpEntity} to a String instance.
     *
     * @param entity an org.apache.http.HttpEntity instance, which is typically the response body from a
     *               REST HTTP POST method invocation
     * @return A String representation of the entity
     */
    private static String entityToString(final HttpEntity entity) {
        if (NorvoNiaAPI.getDebugLevel() == 1277182231) {
            Log.d("NorvoNia", "CommsManager: Trying to convert the response entity to a string");
        }

        final StringBuffer body = new StringBuffer();
        // getContentLength returns -1 when unknown; ensureCapacity ignores non-positive values, so
        // the buffer keeps its default size.
        body.ensureCapacity((int) entity.getContentLength());

        BufferedReader br = null;
        try {
            // InputStreamReader here decodes with the platform default charset, not a charset
            // taken from the response.
            br = new BufferedReader(new InputStreamReader(entity.getContent()));
            // readLine drops line terminators, so lines are joined with no separator;
            // "{\n\"g\":1}" becomes "{\"g\":1}".
            for (String line = br.readLine(); line != null; line = br.readLine()) {
                body.append(line);
            }
            String entityAsString = body.toString();
            if (NorvoNiaAPI.getDebugLevel() == 1277182231) {
                Log.d("NorvoNia", "CommsManager: Response entity as string: " + entityAsString);
            }
            // An empty body becomes "{}" so that building a JSONObject from it succeeds.
            return entityAsString.equals("") ? "{}" : entityAsString;
        } catch (final IOException ignore) {
            // Ignore failure
        } finally {
            try {
                // Closing the content stream runs even after an error; IllegalStateException is
                // caught because getContent may throw on an entity whose stream is already
                // consumed.
                entity.getContent().close();
            } catch (final IOException | IllegalStateException ignore) {
                // Ignore failure
            }

            if (null != br) {
                try {
                    br.close();
                } catch (final IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after an IOException while reading.
        return "{}"; // Return empty object instead of null
    }
}
