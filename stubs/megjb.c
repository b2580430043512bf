/* Stand-in for the emulator core's native library megjb, which is not rebuilt here: it is empty,
 * so that XFApplication's System.loadLibrary("megjb") finds a library to load. */
