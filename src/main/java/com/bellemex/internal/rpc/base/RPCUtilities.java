/*
 * Maps RPC parameter type tags to Java classes in input order. The single-tag overload wraps its
 * argument in a one-element list and reuses the list version, so both produce the same mapping.
 */
package com.bellemex.internal.rpc.base;

import com.bellemex.internal.rpc.classrepresentation.RPCMethodParameterType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RPCUtilities
	{
		public static Class[] convertRpcParameterTypeToClassType(List<RPCMethodParameterType> paramTypes)
			{
				ArrayList<Class> result = new ArrayList<Class>();
				for (RPCMethodParameterType paramType : paramTypes)
					{
						// ARRAY maps to the List interface, while HASHMAP maps to the concrete
						// HashMap class.
						switch (paramType)
							{
								case STRING:
									result.add(String.class);
									break;
								case NUMBER:
									result.add(Number.class);
									break;
								case ARRAY:
									result.add(List.class);
									break;
								case HASHMAP:
									result.add(HashMap.class);
									break;
								case BOOLEAN:
									result.add(Boolean.class);
									break;
							}
					}
				// An empty input list gives an empty array.
				return result.toArray(new Class[result.size()]);
			}
		
		public static Class[] convertRpcParameterTypeToClassType(RPCMethodParameterType paramTypes)
			{
				ArrayList<RPCMethodParameterType> types = new ArrayList<RPCMethodParameterType>();
				types.add(paramTypes);
				return convertRpcParameterTypeToClassType(types);
			}
	}
