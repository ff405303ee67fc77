/*
 * Singleton facade over OBDDeviceController for the acceleration test: opening the mode, starting,
 * restarting, stopping and closing. Each method forwards the caller's Completion unchanged, so
 * results and errors come straight from the controller.
 */
package com.dravotix.torque.torque.acceleration_test;

import com.dravotix.torque.obd.OBDDeviceController;
import com.dravotix.torque.torque.Completion;

public class TorqueAccelerationTest {

    public static final String TAG = TorqueAccelerationTest.class
	    .getSimpleName();

    private TorqueAccelerationTest() {

    }

    /**
     * Holder class: the JVM creates the instance when InstanceFactory is first used, which happens
     * on the first getInstance call.
     */
    private static class InstanceFactory {
	private static TorqueAccelerationTest _instance = new TorqueAccelerationTest();
    }

    public static TorqueAccelerationTest getInstance() {

	return InstanceFactory._instance;
    }

    public void openAccelerationTestMode(Completion completion) {

	// As in every method here, a null completion turns the call into a silent no-op, and the
	// controller is never contacted.
	if (completion != null) {

	    OBDDeviceController.getInstance().openAccelerationTestMode(
		    completion);
	}

    }

    public void startAccelerationTest(Completion completion) {

	if (completion != null) {

	    OBDDeviceController.getInstance()
		    .startAccelerationTest(completion);
	}

    }
    
    public void reStartAccelerationTest(Completion completion) {
        if (completion != null) {
            
            OBDDeviceController.getInstance().reStartAccelerationTest(completion);
        }
    }
    
    public void stopAccelerationTest(Completion completion) {
        if (completion != null) {
            
            OBDDeviceController.getInstance().stopAccelerationTest(completion);
        }
    }

  
    public void closeAccelerationTestMode(Completion completion) {
        if (completion != null) {
            
            OBDDeviceController.getInstance().closeAccelerationTestMode(completion);
        }
    }
}
