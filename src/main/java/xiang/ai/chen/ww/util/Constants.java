/*
 * Shared timing intervals, both counted in seconds and held as boxed Integer constants.
 */
package xiang.ai.chen.ww.util;

public class Constants {
    /** Seconds between polls of the driver's position. */
    public static final Integer GET_DRIVER_NOEW_LOCATION_TIME = 5;
    /** Seconds between route re-plans during a trip. */
    public static final Integer CALCULATE_ROUNT_TIME = 10;
}
