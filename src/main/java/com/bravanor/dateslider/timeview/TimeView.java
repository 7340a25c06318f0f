package com.bravanor.dateslider.timeview;

import com.bravanor.dateslider.TimeObject;

/**
 * An interface which is implemented by all views used by DateSlider
 */
public interface TimeView {
    
	/**
	 * @return start time of object
	 */		
    public long getStartTime();
    
	/**
	 * @return end time of object
	 */	
    public long getEndTime();
    
	/**
	 * @return text of object
	 */		
    public String getTimeText();

	/**
	 * @param timeVals timeVals object
	 */		
    public void setVals(TimeObject timeVals);
    
	/**
	 * @param timeVals timeVals object interface
	 */		
    public void setVals(TimeView timeVals);
    
	/**
	 * @param outOfBounds the object is out of bounds  
	 */		
    public void setOutOfBounds(boolean outOfBounds);
    
	/**
	 * @return if object is out of bounds
	 */		
    public boolean isOutOfBounds();
}
