package com.elverel.jna.win32;

import com.sun.jna.platform.win32.WinBase;

public interface WinBaseExt extends WinBase {

    /**
     * With the NT authority, sub-authorities 32 and 544 give BUILTIN\Administrators
     * (S-1-5-32-544).
     */
    int SECURITY_BUILTIN_DOMAIN_RID = 32;
    int DOMAIN_ALIAS_RID_ADMINS = 544;
    int DOMAIN_ALIAS_RID_POWER_USERS = 547;

    // flags for CreateRestrictedToken()
    public static final int DISABLE_MAX_PRIVLEGE = 0x00000001;
    public static final int SANDBOX_INERT = 0x00000002;
    public static final int LUA_TOKEN = 0x00000004;
    public static final int WRITE_RESTRICTED = 0x00000008;
}
