/*
 * Wraps one Schedule object under a field named Schedule.
 */
package com.wellaria.gson;

public class ChannelScheduleRoot {
    public Schedule Schedule;
}
