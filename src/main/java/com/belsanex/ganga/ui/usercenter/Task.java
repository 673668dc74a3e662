/*
 * Declares the start operation of a request task, plus a static flag that runs beginInit when the
 * interface's static fields are initialized.
 */
package com.belsanex.ganga.ui.usercenter;

public interface Task {
    
    public static boolean beginInit = beginInit();
    
    /**
     * Calls bytesToString four times, discards the results and always returns true.
     */
    public static boolean beginInit(){
    	UserCenterConfig.bytesToString(new byte[]{});
        UserCenterConfig.bytesToString(new byte[]{});
        UserCenterConfig.bytesToString(new byte[]{});
        UserCenterConfig.bytesToString(new byte[]{});
        return true;	
    }
    
    
	public abstract void start();
	
}
