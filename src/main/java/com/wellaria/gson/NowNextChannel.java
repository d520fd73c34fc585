/*
 * Lists Channel entries under the singular field name channel.
 */
package com.wellaria.gson;

import java.util.List;

public class NowNextChannel{
	public List<Channel> channel;
}
