/*
 * Shared constants with no methods: sizes for channels, rooms and packets, separate numbering sets
 * for values to set, values to read, game process stages and interrupt codes, and a table of
 * per-channel minimum amounts. Classes implementing the interface can use them unqualified.
 */
package com.evnolio.slot;

public interface SlotInterface {
	static final public int CNF_NUM_OF_CHANNEL = 1; 
	static final public int CNF_NUM_OF_ROOM = 60; 
	static final public int _PACKET_SIZE_ = 1024;

	static final public int _SET_NUM_BACK_PRESS_MODE_      = 0;
	static final public int _SET_NUM_GAME_SERVER_PORT_     = 1;
	static final public int _SET_NUM_GAME_CHANNEL_IDX_     = 2;
	static final public int _SET_NUM_GAME_ROOM_IDX_        = 3;

	/**
	 * The get codes start at 1 and the set codes at 0, so the same number names different values
	 * in the two sets.
	 */
	static final public int _GET_NUM_MONEY_CHANNEL_      = 1;
	static final public int _GET_NUM_MONEY_CREDIT_       = 2;
	static final public int _GET_NUM_MONEY_SPIN_         = 3;
	static final public int _GET_NUM_MONEY_GIFT_         = 4;
	static final public int _GET_NUM_MONEY_POOL_         = 5;
	static final public int _GET_NUM_PROCESS_IDX_        = 6;
	
	static final public int _GAME_PROCESS_INDEX_LOGIN_ = 0;
	static final public int _GAME_PROCESS_INDEX_LOBBY_ = 1;
	static final public int _GAME_PROCESS_INDEX_PLAYS_ = 2;
	
	static final public int _CORE_INTERRUPT_CODE_NET_ERROR_ = 0;
	static final public int _CORE_INTERRUPT_CODE_EXIT_ = 4;
	
	/**
	 * Holds five amounts rising from 100 to 1000.
	 */
	static final public int[] g_nGameChannelMinAmount = { 100,         200,       300,          500,       1000     };
	
}
