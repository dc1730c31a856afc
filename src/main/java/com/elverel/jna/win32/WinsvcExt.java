package com.elverel.jna.win32;

import com.sun.jna.Memory;
import com.sun.jna.Pointer;
import com.sun.jna.Structure;
import com.sun.jna.platform.win32.Winsvc;
import com.sun.jna.win32.W32APITypeMapper;

/**
 * Extensions to the standard JNA Winsvc definitions
 *
 */
public interface WinsvcExt extends Winsvc {

    /**
     * QUERY_SERVICE_CONFIGW, filled by QueryServiceConfig. Its strings follow the structure in the same buffer,
     * so a caller asks for the size first and passes a structure built with that size.
     * lpDependencies points to names, each ended by a null, the list ended by a second null.
     */
    @Structure.FieldOrder({"dwServiceType", "dwStartType", "dwErrorControl", "lpBinaryPathName", "lpLoadOrderGroup",
            "dwTagId", "lpDependencies", "lpServiceStartName", "lpDisplayName"})
    public static class QUERY_SERVICE_CONFIG extends Structure {

        public int dwServiceType;
        public int dwStartType;
        public int dwErrorControl;
        public String lpBinaryPathName;
        public String lpLoadOrderGroup;
        public int dwTagId;
        // This is a Pointer, not a String, because a String read would stop at the first null and
        // keep only the first name.
        public Pointer lpDependencies;
        public String lpServiceStartName;
        public String lpDisplayName;

        public QUERY_SERVICE_CONFIG() {
            // The UNICODE mapper reads the String fields as wide strings, matching the W form of
            // the structure.
            super(W32APITypeMapper.UNICODE);
        }

        // Backs the structure with its own buffer of the size QueryServiceConfig asked for, so the
        // strings after the fields fit.
        public QUERY_SERVICE_CONFIG(int size) {
            super(new Memory(size), ALIGN_DEFAULT, W32APITypeMapper.UNICODE);
        }
    }
}
