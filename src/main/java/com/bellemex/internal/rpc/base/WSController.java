/*
 * Builds the RPC class description registered under the name "wisp.ctrl", with one static method
 * that reports how the ad should end. When the method is called, its call block asks the remote
 * object controller's ad space for its end action. It turns that action into a lowercase word and
 * hands a response carrying the word to the request's response block. The response is created
 * before the lookup, so it is already tied to the request when the result is set.
 */
package com.bellemex.internal.rpc.base;

import com.bellemex.adspace.AdEndAction;
import com.bellemex.internal.rpc.classrepresentation.CallBlock;
import com.bellemex.internal.rpc.classrepresentation.RPCClass;
import com.bellemex.internal.rpc.classrepresentation.RPCClassInstance;
import com.bellemex.internal.rpc.classrepresentation.RPCClassMethod;
import com.bellemex.internal.rpc.controller.RPCRemoteObjectController;
import com.bellemex.internal.rpc.messagetype.RPCRequest;
import com.bellemex.internal.rpc.messagetype.RPCResponse;

import org.json.JSONException;

public class WSController extends RPCObject
	{
		public static RPCClass registerRpcClass()
			{
				RPCClass rpcClass = new RPCClass(WSController.class,"wisp.ctrl");
				
				RPCClassMethod adEndActionMethod = new RPCClassMethod("getEndAction","adEndAction");
				adEndActionMethod.setCallBlock(new CallBlock()
					{
						@Override
						public void perform(RPCRemoteObjectController remoteObjectController,RPCClassInstance classInstance,RPCClassMethod method,RPCRequest request)
							{
								try
									{
										RPCResponse response = request.createResponse();
										AdEndAction adEndAction = remoteObjectController.getAdSpace().retrieveAdEndAction();
										// This stays empty when the action is neither COLLAPSE nor
										// DESTROY, so any other value is sent as an empty string.
										String responseAdEndAction = "";
										switch (adEndAction)
											{
												case COLLAPSE:
													responseAdEndAction = "collapse";
													break;
												case DESTROY:
													responseAdEndAction = "destroy";
													break;
											}
										response.setResult(responseAdEndAction);
										request.getResponseBlock().perform(response);
									}
								catch (JSONException e)
									{
										// If creating or filling the response throws, the error is
										// only printed and the response block is not called for
										// this request.
										e.printStackTrace();
									}
							}
					});
				rpcClass.addStaticMethod(adEndActionMethod);
				return rpcClass;
			}
	}
