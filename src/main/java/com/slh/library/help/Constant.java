package com.slh.library.help;

/**
 * Values shared by the screens. SERVER is the one setting of where the servers are: the system
 * property evvoto.server, else this machine.
 */
public class Constant {
    public static final String SERVER = System.getProperty("evvoto.server", "http://localhost:8080");
    /** Uploaded image keys are appended to this address. */
    public static final String QN_IMG_URL = SERVER + "/qiniu/";
    public static String TOKEN = "";
    public static int UID;
}
