package com.elverel.jna.win32;

import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.Structure;
import com.sun.jna.platform.win32.Advapi32;
import com.sun.jna.platform.win32.WinBase;
import com.sun.jna.platform.win32.WinDef;
import com.sun.jna.platform.win32.WinNT;
import com.sun.jna.platform.win32.Winsvc;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.PointerByReference;
import com.sun.jna.win32.W32APIOptions;

/**
 * Advapi32 calls not declared in JNA's Advapi32. UNICODE_OPTIONS passes Strings as UTF-16 and
 * binds unsuffixed names to the W variants.
 */
public interface Advapi32Ext extends Advapi32 {

    Advapi32Ext INSTANCE = Native.load("Advapi32", Advapi32Ext.class, W32APIOptions.UNICODE_OPTIONS);

    boolean CreateProcessAsUserW(WinNT.HANDLE hToken, String lpApplicationName, String lpCommandLine, WinBase.SECURITY_ATTRIBUTES lpProcessAttributes, WinBase.SECURITY_ATTRIBUTES lpThreadAttributes, boolean bInheritHandles, int dwCreationFlags, Pointer lpEnvironment, String lpCurrentDirectory, WinBase.STARTUPINFO lpStartupInfo, WinBase.PROCESS_INFORMATION lpProcessInformation);

    boolean ChangeServiceConfig(Winsvc.SC_HANDLE hService, int dwServiceType, int dwStartType, int dwErrorControl, String lpBinaryPathName, String lpLoadOrderGroup, IntByReference lpdwTagId, String lpDependencies, String lpServiceStartName, String lpPassword, String lpDisplayName);

    /**
     * If cbBufSize is too small, the call fails and pcbBytesNeeded receives the required byte
     * count for a second call.
     */
    boolean QueryServiceConfig(Winsvc.SC_HANDLE hService, WinsvcExt.QUERY_SERVICE_CONFIG lpServiceConfig, int cbBufSize, IntByReference pcbBytesNeeded);

    /**
     * On success the system allocates the descriptor, and it must be released with LocalFree.
     */
    boolean ConvertStringSecurityDescriptorToSecurityDescriptor(String StringSecurityDescriptor, int StringSDRevision, PointerByReference SecurityDescriptor, IntByReference SecurityDescriptorSize);

    boolean SetServiceObjectSecurity(Winsvc.SC_HANDLE hService, int dwSecurityInformation, Pointer lpSecurityDescriptor);

    /**
     * Only the first nSubAuthorityCount sub-authorities are used. The SID returned in pSid must be
     * released with FreeSid.
     */
    boolean AllocateAndInitializeSid(WinNTExt.SID_IDENTIFIER_AUTHORITY pIdentifierAuthority, byte nSubAuthorityCount, int nSubAuthority0, int nSubAuthority1, int nSubAuthority2, int nSubAuthority3, int nSubAuthority4, int nSubAuthority5, int nSubAuthority6, int nSubAuthority7, WinNT.PSIDByReference pSid);

    /**
     * Returns NULL on success.
     */
    Pointer FreeSid(WinNT.PSID pSid);

    /**
     * Each count must equal the length of the array passed next to it.
     */
    boolean CreateRestrictedToken(WinNT.HANDLE ExistingTokenHandle, int Flags, int DisableSidCount, WinNT.SID_AND_ATTRIBUTES[] SidsToDisable, int DeletePrivilegeCount, WinNT.LUID_AND_ATTRIBUTES[] PrivilegesToDelete, int RestrictedSidCount, WinNT.SID_AND_ATTRIBUTES[] SidsToRestrict, WinNT.HANDLEByReference NewTokenHandle);

    /**
     * Returns a Win32 error code, where 0 means success, not a boolean. The new ACL is released
     * with LocalFree.
     */
    int SetEntriesInAcl(int cCountOfExplicitEntries, AccCtrlExt.EXPLICIT_ACCESS[] pListOfExplicitEntries, WinNT.ACL OldAcl, WinNT.PACLByReference NewAcl);

    /**
     * TokenInformationLength is the structure's size in bytes.
     */
    boolean SetTokenInformation(WinNT.HANDLE TokenHandle, int TokenInformationClass, Structure TokenInformation, WinDef.DWORD TokenInformationLength);

    boolean ImpersonateNamedPipeClient(WinNT.HANDLE hNamedPipe);

}
