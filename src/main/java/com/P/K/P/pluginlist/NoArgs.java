package com.P.K.P.pluginlist;

/** The separator after the first of the logged-out actions. */
final class NoArgs {
}
