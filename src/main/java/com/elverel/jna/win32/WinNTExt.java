package com.elverel.jna.win32;

import com.sun.jna.Memory;
import com.sun.jna.Pointer;
import com.sun.jna.Structure;
import com.sun.jna.platform.win32.WinNT;

/**
 * Extensions to the standard JNA WinNT definitions
 *
 */
public interface WinNTExt extends WinNT {

    /**
     * By reference PSID read from already allocated memory.
     */
    static class CastablePSIDByReference extends PSID.ByReference {

        /**
         * The structure reads the PSID from memory it does not own, so that memory must outlive
         * this object.
         */
        public CastablePSIDByReference(Pointer memory) {
            useMemory(memory);
            read();
        }
    }

    /**
     * figure this out by looking in<BR>
     * C:\Program Files\Microsoft SDKs\Windows\V7.0A\include\winnt.h<BR>
     * ntseapi.h<BR>
     *
     */
    @Structure.FieldOrder("value")
    public static class SID_IDENTIFIER_AUTHORITY extends Structure {

        /**
         * Six-byte authority, e.g. the NT authority is {0,0,0,0,0,5}.
         */
        public byte[] value = new byte[6];
    }

    @Structure.FieldOrder("DefaultDacl")
    static class TOKEN_DEFAULT_DACL extends Structure {

        public static class ACLReference extends ACL implements Structure.ByReference {

            public ACLReference(Pointer p) {
                super(p);
            }
        }

        public ACLReference DefaultDacl;

        public TOKEN_DEFAULT_DACL() {
        }

        /**
         * Backs the structure with a buffer of the given byte size, e.g. the size reported by a
         * sizing call.
         */
        public TOKEN_DEFAULT_DACL(int size) {
            super(new Memory(size));
        }
    }
}
