// Stand-in for microlog4android's Logger (not served by Maven Central). The code keeps one
// logger and calls none of its logging methods, so it holds none.
package com.google.code.microlog4android;

public class Logger {
}
