package com.zalretix.myaccount.modules.wreports;

/**
 * The new-report screens' name for a picked file.
 */
public class WAttachment extends B_File {
}
