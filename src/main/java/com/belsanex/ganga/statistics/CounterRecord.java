package com.belsanex.ganga.statistics;

/**
 * Record of kind 4 holding a single counter value.
 */
public final class CounterRecord extends Record 
{
	public int count = 0;
	
	public CounterRecord() {
		super(4);
	}

}
