/*
 * Static random helpers that all draw from one shared java.util.Random.
 */
package com.allarel;

import java.util.Random;

public class Rnd {

	static Random _rnd = new Random();
	
	/// <summary>
    /// Get a pseudo-random number.
    /// </summary>
	public static int GetInt(int min, int max){
        double d = _rnd.nextDouble();
        // Rounding includes both ends but gives them half weight. For 0 to 2, d below 0.25 gives
        // 0, d from 0.25 up to 0.75 gives 1, and higher d gives 2.
        return (int)Math.round(((max - min) * d)) + min;
    }

    /// <summary>
    /// Get a pseudo-random binary number.
    /// <summary>
	public static boolean GetBinary(){
        return _rnd.nextDouble() >= 0.5;
    }
	
	public static double GetDouble(){
        return _rnd.nextDouble();
    }
	
	public static double GetDouble(double min, double max){
        return (max - min) * _rnd.nextDouble() + min;
    }
	
	public static float GetFloat(float min, float max){
        return (max - min) * (float)_rnd.nextDouble() + min;
    }
	
}
