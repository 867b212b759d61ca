package text.voice.camera.translate.api.core;

/** One answer of the app's API server: status 0 is success, data is the JSON "data" as HashMap/ArrayList values. */
public class ApiResult {
    /**
     * -1 for local failures or an answer without a status; any other value comes from the server.
     */
    public int status;
    public Object data;
    /** Set whenever status is not 0: the server's error, or the network failure (status -1). */
    public Throwable error;
}
