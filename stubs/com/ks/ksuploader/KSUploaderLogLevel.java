// Stand-in for the vendor uploader SDK's log levels.
package com.ks.ksuploader;

public enum KSUploaderLogLevel {
    KSUploaderLogLevel_Info,
    KSUploaderLogLevel_Warn
}
