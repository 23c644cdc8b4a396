/*
 * Evaluates a hand of PlayingCards of any size, such as seven cards, and orders hands by poker
 * strength. getHandRanking tries the rank tests from royal flush down to high card and returns the
 * first that matches; each test, as a side effect, writes its deciding card values (high card,
 * pair value, kickers and so on) into the shared protected fields. getRankString and compareTo
 * call getHandRanking first and then read those fields, so the fields only describe the rank last
 * returned. Card values run from 1 (ace) to 13, and getRealValue lifts the ace to 14 when values
 * are compared.
 */
package net.priralia.android.ui;

import java.util.Vector;

/**
 * This is a helper class to keep track of a hand and to be able to evaluate
 * what kind of hand is contained in a set of cards.
 * 
 * It can also compare two hands by comparing the 'rank' of the hand
 * (Flush, Two Pair, etc) and then the card values within the 'rank'
 * to determine the winner.
 */
public class PokerHand implements Comparable

{
	/**
	 * Cards in deal order; there may be more than five, and every test scans all of them.
	 */
	private Vector<PlayingCard> mHand = new Vector<PlayingCard>();
  
	
	/**
	 * Top card of the straight, flush or straight flush, with 1 meaning ace. Like the fields
	 * below, it is rewritten by whichever test last matched, so read it only after getHandRanking.
	 */
	protected int straightOrFlushHighCard; 
	protected int NOfAKindValue;
	protected int fullHouse3;
	protected int fullHouse2;
	/**
	 * Second to fifth highest values of the flush suit, in falling order.
	 */
	protected int flush2;  
	protected int flush3;  
	protected int flush4;  
	protected int flush5;  
	
	protected int twoPairHigh;
	protected int twoPairLow;  
	  
	protected int pairValue;
	
	/**
	 * Highest values outside the made combination, in falling order; -1 when the hand has no such
	 * value, which compareTo ranks below any real card because getRealValue leaves -1 unchanged.
	 */
	protected int kicker1;  
	protected int kicker2;  
	protected int kicker3; 
	protected int kicker4;
	protected int kicker5;  

	
	/**
	 * Higher numbers beat lower ones; compareTo compares these values directly before looking at
	 * any card.
	 */
	public static final int RANK_HIGH_CARD = 5;
	public static final int RANK_PAIR = 6;
	public static final int RANK_TWO_PAIR = 7;
	public static final int RANK_THREE_OF_A_KIND = 8;
	public static final int RANK_STRAIGHT = 9;
	public static final int RANK_FLUSH = 10;
	public static final int RANK_FULL_HOUSE = 11;
	public static final int RANK_FOUR_OF_A_KIND = 12;
	public static final int RANK_STRAIGHT_FLUSH = 13;
	public static final int RANK_ROYAL_FLUSH = 14;

    
	
	/**
	 * Replaces an existing card; Vector.set throws ArrayIndexOutOfBoundsException when idx is not
	 * below the current size, so cards must first be added with dealCard.
	 */
	public void setCardAt(int idx, PlayingCard c)
	{
		mHand.set(idx, c);
	}
	
    /**
     * Runs getHandRanking so the fields are filled for the matching rank, then formats them; the
     * result stays "Error " only when no case matches.
     */
    public String getRankString()
    {
        String result = "Error ";
    	switch(getHandRanking())
    	{
	    	case RANK_HIGH_CARD:
	        {
	    		result = PlayingCard.getValueString(kicker1)+ " High";
	            break;
	        }
	    	case RANK_PAIR:
	        {
	    		result = "Pair: " + PlayingCard.getValueString(pairValue);
	            break;
	        }
	    	case RANK_TWO_PAIR:
	        {
	    		result = "Two Pair: " + PlayingCard.getValueString(twoPairHigh)+ " / " + PlayingCard.getValueString(twoPairLow);
	            break;
	        }
	    	case RANK_THREE_OF_A_KIND:
	        {
	    		result = "Three of a Kind: " + PlayingCard.getValueString(NOfAKindValue);
	            break;
	        }
	    	case RANK_STRAIGHT:
	        {
	    		result = PlayingCard.getValueString(straightOrFlushHighCard) + "-High Straight";
	            break;
	        }
	    	case RANK_FLUSH:
	        {
	    		result = "Flush: " + PlayingCard.getValueChar(straightOrFlushHighCard) + " " + PlayingCard.getValueChar(flush2) + " " + PlayingCard.getValueChar(flush3)
	    		   + " "+ PlayingCard.getValueChar(flush4) + " "+ PlayingCard.getValueChar(flush5);
	            break;
	        }
	    	case RANK_FULL_HOUSE:
	        {
	    		result = "Full House: " + PlayingCard.getValueString(fullHouse3) + " / " + PlayingCard.getValueString(fullHouse2);
	            break;
	        }
	    	case RANK_FOUR_OF_A_KIND:
	        {
	    		result = "Four of a Kind: "+PlayingCard.getValueString(NOfAKindValue)+"s";
	            break;
	        }
	    	case RANK_ROYAL_FLUSH:
	        {
	    		result = "Royal Flush";
	            break;
	        }
	    	case RANK_STRAIGHT_FLUSH:
	        {
	    		// Royal flushes are caught earlier, so the high card here is 5 to 13 and the next
	    		// four values count down from it; a 9-high straight flush lists 9, 8, 7, 6 and 5.
	    		result = "Straight Flush: " + PlayingCard.getValueChar(straightOrFlushHighCard) 
	      		   	+ " " + PlayingCard.getValueChar(getRealValue(straightOrFlushHighCard)-1) 
	      		   	+ " " + PlayingCard.getValueChar(getRealValue(straightOrFlushHighCard)-2) 
	      		   	+ " " + PlayingCard.getValueChar(getRealValue(straightOrFlushHighCard)-3) 
	      		   	+ " " + PlayingCard.getValueChar(getRealValue(straightOrFlushHighCard)-4);
	            break;
	        }
    	}
    	return result;
    }
    /**
     * Tests run from strongest to weakest and the first match wins, so a full house is never
     * reported as three of a kind even though isThreeOfAKind would also match it. isHighCard
     * always returns true, so every hand gets at least RANK_HIGH_CARD.
     */
    public int getHandRanking()
    {
    	if (isRoyalFlush())
    	{
    		return RANK_ROYAL_FLUSH;
    	}
    	if (isStraightFlush())
    	{
    		return RANK_STRAIGHT_FLUSH;
    	}
    	if (isFourOfAKind())
    	{
    		return RANK_FOUR_OF_A_KIND;
    	}
    	if (isFullHouse())
    	{
    		return RANK_FULL_HOUSE;
    	}
    	if (isFlush())
    	{
    		return RANK_FLUSH;
    	}
    	if (isStraight())
    	{
    		return RANK_STRAIGHT;
    	}
    	if (isThreeOfAKind())
    	{
    		return RANK_THREE_OF_A_KIND;
    	}
    	if (isTwoPair())
    	{
    		return RANK_TWO_PAIR;
    	}
    	if (isPair())
    	{
    		return RANK_PAIR;
    	}
    	if (isHighCard())
    	{
    		return RANK_HIGH_CARD;
    	}
    	return -1;
    }
	
	/**
	 * Appends to the end of the hand; no check is made for size or duplicate cards.
	 */
	public void dealCard(PlayingCard c)
	{
		mHand.add(c);
	}

	// Checks every suit (0..3) for a flush
	public boolean isFlush(){
	    // Suits are tried in the order 0, 2, 3, 1, and the first match fills the flush fields.
	    return (isFlush(0)
	    		||(isFlush(2))
	    		||(isFlush(3))
	    		||(isFlush(1)));
	  }

	public boolean isFlush(int suit)
	{
		// More than four cards of the suit means at least five; with more, only the top five are
		// kept below.
		boolean result = (countSuit(suit)>4);
		
		if (result)
		{
			straightOrFlushHighCard = getHighestCardOfSuit(suit, new int[]{});
			
			// Each call passes the values already chosen, so the next-highest card of the suit is
			// picked. Example: hearts A, K, 9, 5, 3, 2 give 1, 13, 9, 5 and 3.
			flush2 = getHighestCardOfSuit(suit, new int[]{straightOrFlushHighCard});
			flush3 = getHighestCardOfSuit(suit, new int[]{straightOrFlushHighCard, flush2});
			flush4 = getHighestCardOfSuit(suit, new int[]{straightOrFlushHighCard, flush2, flush3});
			flush5 = getHighestCardOfSuit(suit, new int[]{straightOrFlushHighCard, flush2, flush3, flush4});
		}
		return (result);	
	}
	
	// Aces (value 1) rank highest, then king (13) down to 2
	private int getHighestCardOfSuit(int suit, int[] que)
	{
		// que lists values to skip; the ace is tested first because it outranks the king. Returns
		// -1 when every card of the suit is excluded.
		if ((hasCard(1, suit)) && (!arrayContainsInt(que, 1)))
		{
			return 1;
		}
		for (int i=13; i>1; i--)
		{
			if ((hasCard(i, suit)) && (!arrayContainsInt(que, i)))
			{
				return (i);
			}
		}
		return (-1);
	}
	
	/**
	 * Tries five-card runs from the highest start down, so the best straight is found first. Start
	 * 10 covers 10 to ace and sets the high card to 1; start 1 covers ace to 5 and gives a high
	 * card of 5.
	 */
	public boolean isStraight()
	{
		int start = 10;
		while ((start) > 0)
		{
			if (isStraightStartingFrom(start))
			{
				
				if (start == 10)
				{
					straightOrFlushHighCard = 1;
				}
				else
				{
					straightOrFlushHighCard = start+4;
				}
				return (true);
			}
			start--;
		}
		return (false);
	}
	
	public boolean isStraightFlush(){
		// Same suit order as isFlush; fills straightOrFlushHighCard for the first suit that holds
		// a run.
		return (isStraightFlush(0)
			||isStraightFlush(2)
			||isStraightFlush(3)
			||isStraightFlush(1));
	  }
	
	public boolean isStraightFlush(int suit){
		int start = 10;
		while ((start) > 0)
		{
			if (isStraightFlushStartingFrom(start, suit))
			{
				if (start == 10)
				{
					straightOrFlushHighCard = 1;
				}
				else
				{
					straightOrFlushHighCard = start+4;
				}

				return (true);
			}
			start--;
		}
		return (false);	    
	  }
	
	public boolean isRoyalFlush(){
	    // Relies on isStraightFlush leaving straightOrFlushHighCard at 1 only for a 10-to-ace run.
	    return (isStraightFlush() && straightOrFlushHighCard == 1);
	  }
	
	// A value of 14 stands for a high ace (stored as 1)
	public boolean isStraightStartingFrom(int min)
	{
		// Suit is ignored. Example: min 3 needs the values 3, 4, 5, 6 and 7.
		for (int i=min; i < min + 5; i++)
		{
			int cardVal = i;
			if (cardVal == 14)
			{
				cardVal = 1;
			}
			if (!hasCardWithValue(cardVal))
			{
				return (false);
			}
		}
		return (true);	
	}
	
	/**
	 * Same run check as isStraightStartingFrom, but each value must appear in the given suit.
	 */
	public boolean isStraightFlushStartingFrom(int min, int suit)
	{
		for (int i=min; i < min + 5; i++)
		{
			int cardVal = i;
			if (cardVal == 14)
			{
				cardVal = 1;
			}
			if (!hasCard(cardVal, suit))
			{
				return (false);
			}
		}
		return (true);		}
	
	public boolean hasCardWithValue(int value)
	{
		for (int i = 0; i < getHandSize(); i++)
		{
			if (getCardAt(i).getValue() == value)
			{
				return (true);
			}
		}
		return (false);
	}
	
	/**
	 * True if any card matches both value and suit.
	 */
	public boolean hasCard(int value, int suit)
	{
		for (int i = 0; i < getHandSize(); i++)
		{
			PlayingCard c = getCardAt(i);
			if ((c.getValue() == value) && (c.getSuit() == suit))
			{
				return (true);
			}
		}
		return (false);
	}	
	
	/**
	 * Aces are counted first because they rank highest, then values 13 down to 2 are scanned.
	 * fullHouse3 takes the highest trips and fullHouse2 the best other value held at least twice,
	 * which may itself be a second set of trips. Example: K K K 7 7 sets fullHouse3 to 13 at the
	 * king, then the sevens set fullHouse2 to 7 and return true.
	 */
	public boolean isFullHouse(){
		boolean foundTrip = false, foundPair = false;
		int trips = countValue(1);
		
		if (trips > 2)
		{
			fullHouse3 = 1;
			foundTrip = true;
			foundPair = true;
		}
		else
		if (trips > 1)
		{
			fullHouse2 = 1;
			foundPair = true;			
		}
		for (int i = 13; i > 1; i--)
		{
			int t = countValue(i);		
			if (t > 2)
			{
				// Trips already found, so this lower set serves as the pair.
				if (foundTrip)
				{
					fullHouse2 = i;
					return (true);
				}
				// Only a pair so far, so these are the trips and the earlier pair completes the
				// hand.
				if (foundPair)
				{
					fullHouse3 = i;
					return (true);						
				}
				fullHouse3 = i;
				foundTrip = true; foundPair = true;
			}
			else
			if (t > 1)
			{
				// A higher pair found before any trips is kept.
				if (!foundPair || foundTrip)
				{
					fullHouse2 = i;
				}
				foundPair = true;
				if (foundTrip)
				{
					return (true);
				}
			}
		}
		return (false);	
	  }
	
	/**
	 * Picks the two highest values held at least twice, aces first. Example: A A 9 9 4 4 K gives
	 * twoPairHigh 1, twoPairLow 9 and kicker1 13; the fours are never reached.
	 */
	public boolean isTwoPair()
	{
		int pairs = 0;
		int aces = countValue(1);		
		if (aces > 1)
		{
			twoPairHigh = 1;
			pairs ++;
		}
		
		for (int i = 13; i > 1; i--)
		{
			int t = countValue(i);				
			if (t > 1)
			{					
				if (pairs == 0)
				{					
					twoPairHigh = i;
				}
				else
				if (pairs == 1)
				{
					twoPairLow = i;
					
					kicker1 = getHighestCardThatIsNot(new int[]{twoPairHigh, twoPairLow});
					return (true);
				}						
				pairs ++;	
			}
		}
			return (false);
	}
	
	/**
	 * Takes the highest paired value, aces first, then the three best remaining values as kickers.
	 */
	public boolean isPair()
	{
		int aces = countValue(1);		
		if (aces > 1)
		{
			pairValue = 1;
		}
		else
		{
			boolean found = false;
			for (int i = 13; i > 1; i--)
			{
				int t = countValue(i);				
				if (t > 1)
				{					
					pairValue = i;
					found = true;
					break;
				}							
			}
			if (!found)
			{
				return (false);
			}
		}
		
		kicker1 = getHighestCardThatIsNot(new int[]{pairValue});
		kicker2 = getHighestCardThatIsNot(new int[]{pairValue, kicker1});
		kicker3 = getHighestCardThatIsNot(new int[]{pairValue, kicker1, kicker2});
			return (true);
	}	
	
	/**
	 * Always succeeds and records the five highest distinct values; with fewer distinct values the
	 * remaining kickers are -1.
	 */
	boolean isHighCard(){
		kicker1 = getHighestCardThatIsNot(new int[]{});		
		kicker2 = getHighestCardThatIsNot(new int[]{kicker1});
		kicker3 = getHighestCardThatIsNot(new int[]{kicker1, kicker2});
		kicker4 = getHighestCardThatIsNot(new int[]{kicker1, kicker2, kicker3});
		kicker5 = getHighestCardThatIsNot(new int[]{kicker1, kicker2, kicker3, kicker4});
		return (true);
	  }
	
	/**
	 * Returns true for the highest value held at least n times, ace first, and stores it in
	 * NOfAKindValue; because the test is at least n, four of a kind also passes for n of 3.
	 */
	public boolean isNofAKind(int n)
	{
		if (countValue(1) >= n)
		{
			NOfAKindValue = 1;
			return true;
		}
		
		for (int i = 13; i > 1; i--)
		{
			if (countValue(i) >= n)
			{
				NOfAKindValue = i;
				return true;
			}
		}
		return (false);
	}
	
	public boolean isFourOfAKind()
	{
		if (isNofAKind(4))
		{
			kicker1 = getHighestCardThatIsNot(new int[]{NOfAKindValue});
			return true;
		}
		return (false);
	}
	
	public boolean isThreeOfAKind()
	{
		if (isNofAKind(3))
		{
			kicker1 = getHighestCardThatIsNot(new int[]{NOfAKindValue});
			kicker2 = getHighestCardThatIsNot(new int[]{NOfAKindValue, kicker1});

			return true;
		}
		return (false);
	}
	
	private boolean arrayContainsInt(int[] que, int val)
    {
    	for (int i=0; i<que.length; i++)
    	{
    		if (val == que[i])
    		{
    			return (true);
    		}
    	}
		return false;
    }
    
    /**
     * Works on values, not cards, so a value is returned at most once across successive calls.
     * Example: for A K K 7 with que {1} the result is 13, and with {1, 13} it is 7; -1 when
     * nothing is left.
     */
    private int getHighestCardThatIsNot(int[] que)
    {
    	if (!arrayContainsInt(que, 1))
    	{
			if (hasCardWithValue(1))
			{
				return 1;
			}
    	}
		for (int i=13; i>1; i--)
		{
			if (!arrayContainsInt(que, i))
			{
				if (hasCardWithValue(i))
				{
					return (i);
				}
			}
		}
		return (-1);
    }
	
	public PlayingCard getCardAt(int idx)
	{
		return mHand.elementAt(idx);
	}
	
	private int getHandSize()
	{
		return mHand.size();
	}
	
	private int countSuit(int s)
	{
		int res = 0;
		for (int i = 0; i < getHandSize(); i++)
		{
			PlayingCard c = getCardAt(i);
			if (c.getSuit() == s)
			{
				res++;
			}
		}
		return res;
	}
	
	private int countValue(int v)
	{
		int res = 0;
		for (int i = 0; i < getHandSize(); i++)
		{
			PlayingCard c = getCardAt(i);
			if (c.getValue() == v)
			{
				res++;
			}
		}
		return res;
	}
	
	@Override
	public int compareTo(Object other) {
		// Throws ClassCastException for anything but a PokerHand. Both hands are re-evaluated
		// here, which refreshes the fields read below.
		PokerHand o2 = (PokerHand)other;
		
		int rank1, rank2;
		
		rank1 = getHandRanking();
		rank2 = o2.getHandRanking();
		
		if (rank1 > rank2)
		{
			return (1);
		}
		if (rank2 > rank1)
		{
			return (-1);
		}
		
		// Equal ranks: the deciding values are compared field by field through getRealValue, so an
		// ace beats a king. The first difference decides, and equality on every field gives 0.
		switch (rank1)
		{
			// Royal flushes always tie.
			case RANK_ROYAL_FLUSH:
			{
				break;
			}
			// Both ranks compare only the high card; an ace-low run has high card 5 and so loses
			// to a 6-high run.
			case RANK_STRAIGHT_FLUSH: 
			case RANK_STRAIGHT:
			{
				if (getRealValue(straightOrFlushHighCard) > getRealValue(o2.straightOrFlushHighCard))
				{
					return (1);
				}
				if (getRealValue(o2.straightOrFlushHighCard) > getRealValue(straightOrFlushHighCard))
				{
					return (-1);
				}
				break;
			}
			case RANK_FOUR_OF_A_KIND:
			{				
				if (getRealValue(NOfAKindValue) > getRealValue(o2.NOfAKindValue))
				{
					return (1);
				}
				if (getRealValue(o2.NOfAKindValue) > getRealValue(NOfAKindValue))
				{
					return (-1);
				}
				if (getRealValue(kicker1) > getRealValue(o2.kicker1))
				{
					return (1);
				}
				if (getRealValue(o2.kicker1) > getRealValue(kicker1))
				{
					return (-1);
				}
				break;
			}
			case RANK_FLUSH:
			{
				if (getRealValue(straightOrFlushHighCard) > getRealValue(o2.straightOrFlushHighCard))
				{
					return (1);
				}
				if (getRealValue(o2.straightOrFlushHighCard) > getRealValue(straightOrFlushHighCard))
				{
					return (-1);
				}

				if (getRealValue(flush2) > getRealValue(o2.flush2))
				{
					return (1);
				}
				if (getRealValue(o2.flush2) > getRealValue(flush2))
				{
					return (-1);
				}
				if (getRealValue(flush3) > getRealValue(o2.flush3))
				{
					return (1);
				}
				if (getRealValue(o2.flush3) > getRealValue(flush3))
				{
					return (-1);
				}
				if (getRealValue(flush4) > getRealValue(o2.flush4))
				{
					return (1);
				}
				if (getRealValue(o2.flush4) > getRealValue(flush4))
				{
					return (-1);
				}
				if (getRealValue(flush5) > getRealValue(o2.flush5))
				{
					return (1);
				}
				if (getRealValue(o2.flush5) > getRealValue(flush5))
				{
					return (-1);
				}
				break;
			}
			case RANK_FULL_HOUSE:
			{
				// Trips compare before the pair: nines full of twos beat eights full of aces.
				if (getRealValue(fullHouse3) > getRealValue(o2.fullHouse3))
				{
					return (1);
				}
				if (getRealValue(o2.fullHouse3) > getRealValue(fullHouse3))
				{
					return (-1);
				}
				if (getRealValue(fullHouse2) > getRealValue(o2.fullHouse2))
				{
					return (1);
				}
				if (getRealValue(o2.fullHouse2) > getRealValue(fullHouse2))
				{
					return (-1);
				}
				break;
			}
			case RANK_THREE_OF_A_KIND:
			{
				if (getRealValue(NOfAKindValue) > getRealValue(o2.NOfAKindValue))
				{
					return (1);
				}
				if (getRealValue(o2.NOfAKindValue) > getRealValue(NOfAKindValue))
				{
					return (-1);
				}
				if (getRealValue(kicker1) > getRealValue(o2.kicker1))
				{
					return (1);
				}
				if (getRealValue(o2.kicker1) > getRealValue(kicker1))
				{
					return (-1);
				}
				if (getRealValue(kicker2) > getRealValue(o2.kicker2))
				{
					return (1);
				}
				if (getRealValue(o2.kicker2) > getRealValue(kicker2))
				{
					return (-1);
				}
				break;
			}
			case RANK_TWO_PAIR:
			{
				if (getRealValue(twoPairHigh) > getRealValue(o2.twoPairHigh))
				{
					return (1);
				}
				if (getRealValue(o2.twoPairHigh) > getRealValue(twoPairHigh))
				{
					return (-1);
				}
				if (getRealValue(twoPairLow) > getRealValue(o2.twoPairLow))
				{
					return (1);
				}
				if (getRealValue(o2.twoPairLow) > getRealValue(twoPairLow))
				{
					return (-1);
				}
				if (getRealValue(kicker1) > getRealValue(o2.kicker1))
				{
					return (1);
				}
				if (getRealValue(o2.kicker1) > getRealValue(kicker1))
				{
					return (-1);
				}
				break;
			}
			case RANK_PAIR:
			{
				if (getRealValue(pairValue) > getRealValue(o2.pairValue))
				{
					return (1);
				}
				if (getRealValue(o2.pairValue) > getRealValue(pairValue))
				{
					return (-1);
				}
				if (getRealValue(kicker1) > getRealValue(o2.kicker1))
				{
					return (1);
				}
				if (getRealValue(o2.kicker1) > getRealValue(kicker1))
				{
					return (-1);
				}
				if (getRealValue(kicker2) > getRealValue(o2.kicker2))
				{
					return (1);
				}
				if (getRealValue(o2.kicker2) > getRealValue(kicker2))
				{
					return (-1);
				}
				if (getRealValue(kicker3) > getRealValue(o2.kicker3))
				{
					return (1);
				}
				if (getRealValue(o2.kicker3) > getRealValue(kicker3))
				{
					return (-1);
				}
				break;
			}
			case RANK_HIGH_CARD:
			{
				if (getRealValue(kicker1) > getRealValue(o2.kicker1))
				{
					return (1);
				}
				if (getRealValue(o2.kicker1) > getRealValue(kicker1))
				{
					return (-1);
				}
				if (getRealValue(kicker2) > getRealValue(o2.kicker2))
				{
					return (1);
				}
				if (getRealValue(o2.kicker2) > getRealValue(kicker2))
				{
					return (-1);
				}
				if (getRealValue(kicker3) > getRealValue(o2.kicker3))
				{
					return (1);
				}
				if (getRealValue(o2.kicker3) > getRealValue(kicker3))
				{
					return (-1);
				}
				if (getRealValue(kicker4) > getRealValue(o2.kicker4))
				{
					return (1);
				}
				if (getRealValue(o2.kicker4) > getRealValue(kicker4))
				{
					return (-1);
				}
				if (getRealValue(kicker5) > getRealValue(o2.kicker5))
				{
					return (1);
				}
				if (getRealValue(o2.kicker5) > getRealValue(kicker5))
				{
					return (-1);
				}
				break;
			}
		}

		return (0);
	}
	
	// Maps an ace (1) to 14 so it ranks above the king
	public static int getRealValue(int v)
    {
    	// Other values, including -1 for a missing card, pass through unchanged.
    	if (v == 1)
    	{
    		v=14;
    	}
    	return v;
    }
	
}
