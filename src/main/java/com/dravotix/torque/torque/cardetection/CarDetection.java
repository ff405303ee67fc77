/*
 * Empty class with no fields or methods.
 */
package com.dravotix.torque.torque.cardetection;

public class CarDetection {

}
