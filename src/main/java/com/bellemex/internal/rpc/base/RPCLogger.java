/*
 * Defines the two directions of RPC traffic and maps each direction to an arrow marker for log
 * text.
 */
package com.bellemex.internal.rpc.base;

public class RPCLogger
	{
		private static final String TAG = "RPC";
		
		public enum LogType
		{
			AD_2_SDK,
			SDK_2_AD
		}
		
		public static void log(LogType type,String logMessage)
			{
			}

		private static String logArrowSign(LogType type)
			{
				return type==LogType.AD_2_SDK?" --> ":" <-- ";
			}
	}
