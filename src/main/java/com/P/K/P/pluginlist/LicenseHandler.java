package com.P.K.P.pluginlist;

/** What the host calls to open the licensing of a product and its plug-ins. */
public interface LicenseHandler {
   void showLicenseDialogs(char keyHigh, short keyMid, int keyLow, LicenseContext context);
}
