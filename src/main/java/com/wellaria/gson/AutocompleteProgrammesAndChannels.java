/*
 * Holds the autocomplete results as a list of ProgrammeAndChannelList entries.
 */
package com.wellaria.gson;

import java.util.List;

public class AutocompleteProgrammesAndChannels{
	public List<ProgrammeAndChannelList> ProgrammeAndChannelList;
}
