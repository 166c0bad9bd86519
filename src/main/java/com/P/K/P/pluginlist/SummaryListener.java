package com.P.K.P.pluginlist;

/** Told by the product list whether the current product has a key, and the summary of the products without one. */
interface SummaryListener {
   void update(long key, boolean currentKeyed);

   void setSummary(String summary);
}
