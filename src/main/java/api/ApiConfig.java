package api;

public abstract class ApiConfig {
    /**
     * Mutable static, so every reader gets whichever value was last assigned.
     */
    public static String baseUrl = "https://app.example/";
}
