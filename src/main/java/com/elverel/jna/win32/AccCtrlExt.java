package com.elverel.jna.win32;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;
import com.sun.jna.platform.win32.AccCtrl;
import com.sun.jna.platform.win32.WinDef;

/**
 * Extends JNA's AccCtrl with the constants and structures that SetEntriesInAcl in Advapi32Ext
 * takes.
 */
public abstract class AccCtrlExt extends AccCtrl {

    /**
     * Values for EXPLICIT_ACCESS.grfAccessMode. They are plain ints, so nothing checks that a
     * field holds one of them.
     */
    public abstract class ACCESS_MODE {

        public static final int NOT_USED_ACCESS = 0;
        public static final int GRANT_ACCESS = 1;
        public static final int SET_ACCESS = 2;
        public static final int DENY_ACCESS = 3;
        public static final int REVOKE_ACCESS = 4;
        public static final int SET_AUDIT_SUCCESS = 5;
        public static final int SET_AUDIT_FAILURE = 6;
    }

    public abstract class MULTIPLE_TRUSTEE_OPERATION {

        public static final int NO_MULTIPLE_TRUSTEE = 0;
        public static final int TRUSTEE_IS_IMPERSONATE = 1;
    }

    /**
     * TrusteeForm decides what ptstrName points at.
     */
    public abstract class TRUSTEE_FORM {

        public static final int TRUSTEE_IS_SID = 0;
        public static final int TRUSTEE_IS_NAME = 1;
        public static final int TRUSTEE_BAD_FORM = 2;
        public static final int TRUSTEE_IS_OBJECTS_AND_SID = 3;
        public static final int TRUSTEE_IS_OBJECTS_AND_NAME = 4;
    }

    public abstract class TRUSTEE_TYPE {

        public static final int TRUSTEE_IS_UNKNOWN = 0;
        public static final int TRUSTEE_IS_USER = 1;
        public static final int TRUSTEE_IS_GROUP = 2;
        public static final int TRUSTEE_IS_DOMAIN = 3;
        public static final int TRUSTEE_IS_ALIAS = 4;
        public static final int TRUSTEE_IS_WELL_KNOWN_GROUP = 5;
        public static final int TRUSTEE_IS_DELETED = 6;
        public static final int TRUSTEE_IS_INVALID = 7;
        public static final int TRUSTEE_IS_COMPUTER = 8;
    }

    /**
     * JNA lays the fields out in this order, so it must match the native TRUSTEE layout exactly.
     */
    @Structure.FieldOrder({"pMultipleTrustee", "MultipleTrusteeOperation", "TrusteeForm", "TrusteeType", "ptstrName"})
    public static class TRUSTEE extends Structure {

        // struct _TRUSTEE *pMultipleTrustee;
        public Pointer pMultipleTrustee;

        public int MultipleTrusteeOperation;
        public int TrusteeForm;
        public int TrusteeType;
        // With TRUSTEE_IS_SID this holds a SID pointer, and with TRUSTEE_IS_NAME a wide string
        // pointer.
        public Pointer ptstrName;
    }

    /**
     * Trustee is a plain Structure field, so JNA embeds it inline rather than as a pointer.
     */
    @Structure.FieldOrder({"grfAccessPermissions", "grfAccessMode", "grfInheritance", "Trustee"})
    public static class EXPLICIT_ACCESS extends Structure {

        public WinDef.DWORD grfAccessPermissions;
        public int grfAccessMode;
        public WinDef.DWORD grfInheritance;
        public TRUSTEE Trustee;
    }

}
