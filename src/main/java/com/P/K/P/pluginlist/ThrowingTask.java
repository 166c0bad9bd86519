/*
 * A single-method task whose execute may throw the checked LicenseException.
 */
package com.P.K.P.pluginlist;

import com.plugin.startup.LicenseException;

interface ThrowingTask {
   void execute() throws LicenseException;
}
