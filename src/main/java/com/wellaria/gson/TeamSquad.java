/*
 * Groups a Teaminfo, a Squad and a Managerinfo, each null until assigned.
 */
package com.wellaria.gson;

public class TeamSquad {

	public Teaminfo  teaminfo;
	public Squad squad;
	public Managerinfo managerinfo;
}
