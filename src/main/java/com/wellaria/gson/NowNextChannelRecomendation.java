/*
 * Keeps two separate Channel lists, named channel and recomendation.
 */
package com.wellaria.gson;

import java.util.List;

public class NowNextChannelRecomendation{
	public List<Channel> channel;
	public List<Channel> recomendation;
}
