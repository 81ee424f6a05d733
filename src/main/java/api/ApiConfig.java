package api;

public abstract class ApiConfig {
    /**
     * Mutable static, so every reader gets whichever value was last assigned.
     */
    public static String baseUrl = "https://app.example/";

    /**
     * Host (and port) of the CaCloud API that starts the cloud phones' streams.
     */
    public static String caCloudHost = "cacloudapi.cheersucloud.com";

    /**
     * Address of the member WebSocket (kick-out pushes); the access token is appended as ?token=.
     */
    public static String memberWsUrl = "wss://app.service.example/websocket/infra/ws";

    /**
     * The help centre page that UrlActivity shows.
     */
    public static String helpCenterUrl = "https://support.example/hc/help-center/zh_CN";
}
