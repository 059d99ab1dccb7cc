package com.evvoto.evvoto;

import com.evvoto.evvoto.bean.UserBean;
import com.slh.library.LibraryApplication;

public class APP extends LibraryApplication {
    /** The signed-in user, set at login. */
    public static UserBean userBean;
}
