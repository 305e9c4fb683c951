/*
 * Runs named repeating timers. addCounter registers a countdown with a callback, and each process
 * call subtracts the elapsed milliseconds from every timer. A timer fires its callback with its
 * own name once its countdown drops below zero. Names are compared case-insensitively.
 */
package com.torroro.loderunner_free.classes;

import java.util.ArrayList;

//Счётчик для автоматических функций
public final class Counter {	 

	/**
	 * Обработчик
	 */
	public interface ICounterHandler 	
	{	
		public void doAction(String name);
		
	}		
		
	public  ArrayList<CounterChild> counters = null;			
	public Counter()
	{
		counters = new ArrayList<CounterChild>();
	}
	
	/**
	 * Duplicate names are accepted. A timer fires only after more than msecs has elapsed: with
	 * 1000 ms and ticks of 500, it fires on the third tick.
	 */
	public void addCounter(String name, int msecs, ICounterHandler callback)	
	{		
		counters.add(new CounterChild(name, msecs, callback));
	}
	
	public int size()	
	{		
		return counters.size();
	}
	
	public boolean have(String name)	
	{		
		for (int i = 0; i < counters.size(); i++)		
		{			
			if (counters.get(i).name.equalsIgnoreCase(name))			
				return true;		
		}		
		
		return false; 	
	}
	
	public void clear(String name)	
	{
		for (int i = 0; i < counters.size(); i++)		
		{			
			if (counters.get(i).name.equalsIgnoreCase(name))			
			{
				// Stepping i back after a removal keeps the element that shifts into the freed
				// slot from being skipped, so every timer with the name is removed.
				counters.remove(i--);				
			}		
		}	
	}
	
	public CounterChild getChild(String name)	
	{		
		for (int i = 0; i < counters.size(); i++)		
		{			
			if (counters.get(i).name.equalsIgnoreCase(name))			
			{				
				return counters.get(i);				
			}		
		}		

		return null; 	
	}
	
	public void process(int msecs)	
	{		
		for (int i = 0; i < counters.size(); i++)		
		{	
			counters.get(i).process(msecs);		
		}	
	}
	
	public static class CounterChild	
	{	
		public String name = null;		
		public int fullMsecs = 0;		
		public ICounterHandler callback = null;		
		
		
		public int mCurrentMsecs = 0;
		
		public CounterChild()		
		{		
		
		}		
		
		public CounterChild(String name, int msecs, ICounterHandler callback)		
		{		
			this.name = name;			
			this.fullMsecs = msecs;			
			this.callback = callback;		
			mCurrentMsecs = msecs;
		}	
			
						
		public void process(int msecs)	
		{	
			mCurrentMsecs -= msecs;			
			
			if (mCurrentMsecs < 0)			
			{			
				// With fullMsecs 1000 and an overrun to -50, the next countdown starts at 950.
				mCurrentMsecs = fullMsecs + mCurrentMsecs;				
				// A timer fires at most once per call. With a period of 1000, a countdown of 100
				// and a tick of 2500, it lands at -1400 and fires again on the next call.
				if (this.callback != null)					
					callback.doAction(this.name);			
			}		
																	
			
		}	

		
	}
	



}
