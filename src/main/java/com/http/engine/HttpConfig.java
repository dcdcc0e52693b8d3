/*
 * Keeps the process-wide server address as static mutable fields, choosing among dev, test and
 * publish addresses from the selected HttpsEnv and the IS_PUBLISH flag. init records the flag and
 * recomputes HTTPS_URL and HTTPS_GET_SERVICE_URL for whatever environment is current.
 * setCurrentEnvironment recomputes both for a new environment and then stores it. With IS_PUBLISH
 * true, every environment resolves to the publish address, and both fields hold the publish
 * address until one of the two methods runs.
 */
package com.http.engine;

public class HttpConfig {
    /**运行环境**/
    public static  boolean IS_PUBLISH = false;
    /**开发环境**/
    public static HttpsEnv HTTPS_CURRENT_ENVIRONMENT=HttpsEnv.HTTPS_DEV;
    private static String HTTPS_URL_DEV="https://dev.api.backend.example/api/index.php";
    private static String HTTPS_URL_TEST="https://api.backend.example/api/index.php";
    private static String HTTPS_URL_PUBLISH="https://api.backend.example/api/index.php";
    public static String HTTPS_GET_SERVICE_URL = HTTPS_URL_PUBLISH;

    public static final String ENCRYPT="l]Ybbrj_ZnFz4~9VB7)Gq7[0HGCY]oq{1*I]Eji_e[(~qVRYB#axu+r6IDzeE0*EvX2&BCWt~QmXZc==";
    /**HTTPS服务器地址环境**/
    public static String HTTPS_URL = HTTPS_URL_PUBLISH;

    /**
     * Stores the flag before the switch reads it; e.g. init(false) with the default HTTPS_DEV
     * points both fields at the dev address, while init(true) points them at the publish one.
     */
    public static void init(boolean isPublish){
        IS_PUBLISH=isPublish;
        switch(HTTPS_CURRENT_ENVIRONMENT){
            case HTTPS_DEV:
                HTTPS_GET_SERVICE_URL = IS_PUBLISH ?   HTTPS_URL_PUBLISH :HTTPS_URL_DEV;
                HTTPS_URL=IS_PUBLISH ? HTTPS_URL_PUBLISH :HTTPS_URL_DEV;
                break;
            case HTTPS_TEST:
                if(IS_PUBLISH){
                    HTTPS_GET_SERVICE_URL=HTTPS_URL_PUBLISH;

                }else{
                    HTTPS_GET_SERVICE_URL=HTTPS_URL_TEST;
                }
                HTTPS_URL = IS_PUBLISH ?   HTTPS_URL_PUBLISH :HTTPS_URL_TEST;
                break;
            case HTTPS_PUBLISH:
                if(IS_PUBLISH){
                    HTTPS_GET_SERVICE_URL=HTTPS_URL_PUBLISH;
                }else{
                    HTTPS_GET_SERVICE_URL=HTTPS_URL_PUBLISH;
                }
                HTTPS_URL = IS_PUBLISH ?   HTTPS_URL_PUBLISH :HTTPS_URL_PUBLISH;
                break;
        }

    }

    /**
     * Reads IS_PUBLISH as it stands, so calling this before init resolves with the default false;
     * e.g. HTTPS_TEST with the flag false points both fields at the test address.
     */
    public static void setCurrentEnvironment(HttpsEnv httpsEnv) {
        switch(httpsEnv){
            case HTTPS_DEV:
                HTTPS_GET_SERVICE_URL = IS_PUBLISH ?   HTTPS_URL_PUBLISH :HTTPS_URL_DEV;
                HTTPS_URL=IS_PUBLISH ? HTTPS_URL_PUBLISH :HTTPS_URL_DEV;
                break;
            case HTTPS_TEST:
                if(IS_PUBLISH){
                    HTTPS_GET_SERVICE_URL=HTTPS_URL_PUBLISH;

                }else{
                    HTTPS_GET_SERVICE_URL=HTTPS_URL_TEST;
                }
                HTTPS_URL = IS_PUBLISH ?   HTTPS_URL_PUBLISH :HTTPS_URL_TEST;
                break;
            case HTTPS_PUBLISH:
                if(IS_PUBLISH){
                    HTTPS_GET_SERVICE_URL=HTTPS_URL_PUBLISH;
                }else{
                    HTTPS_GET_SERVICE_URL=HTTPS_URL_PUBLISH;
                }
                HTTPS_URL = IS_PUBLISH ?   HTTPS_URL_PUBLISH :HTTPS_URL_PUBLISH;
                break;
        }
        // Stored after the switch, so a later init call re-resolves this same environment with its
        // own flag.
        HTTPS_CURRENT_ENVIRONMENT=httpsEnv;
    }
}
