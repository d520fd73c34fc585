/*
 * Describes one operator. The fields operatorid and operator_id are distinct and bound to
 * different keys.
 */
package com.wellaria.gson;

public class Operator{
	public String operatorpublicname;
	public String operatorid;
	public String headendpublicname;
	public String operatortype;
	public String cityname;
	public String operator_type_name;
	public String operator_id;
	public String statename;
	public String operatorname;
}
