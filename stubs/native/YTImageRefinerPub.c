/*
 * Stand-in for the native image refiner library that OcrSDKKit loads with
 * System.loadLibrary("YTImageRefinerPub"). The Java code calls none of its functions;
 * the build compiles this empty file into libYTImageRefinerPub.so so that the load succeeds.
 */
