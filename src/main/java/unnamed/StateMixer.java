/*
 * Rewrites many words of a shared CipherState in place through one long straight-line run of
 * bitwise AND, OR, XOR and AND-NOT assignments, with no branches, loops or calls. The constructor
 * stores the state reference, and transform then reads and rewrites that object's words; nothing
 * is returned. Many words serve both as inputs and as scratch registers. Each is overwritten once
 * its old value has been consumed, so the order of the statements is part of the result. Because
 * every operator works bit by bit, each bit position across all words is computed independently of
 * the others.
 */
package unnamed;

/**
 * Holds no state of its own besides the CipherState reference, so every effect of transform lands
 * in that object. Each call starts from whatever the previous call left there.
 */
final class StateMixer implements BlockTransform {
	
	/**
	 * The same object handed to the constructor, not a copy; other code holding it sees the
	 * rewritten words once transform returns.
	 */
	private final CipherState state;
	
	/**
	 * Stores the reference without checking it. A null state is accepted here and fails only
	 * later, when transform first dereferences it and the language throws NullPointerException.
	 */
	StateMixer(CipherState state){
		this.state = state;
	}
	
	// Mixes the state words in place; the byte arrays are not read or written.
	@Override
	public final void transform(byte[] input, byte[] output){
		
		// The local alias points at the same object as the field, so every assignment below writes
		// through to the shared state.
		final CipherState state = this.state;
		
        // Folds four words into word67 and passes the result down the chain word67, word64,
        // word45. Worked on the low four bits: word67 = 1100 and word34 = 1010 give 1100 & 0101 =
        // 0100, so only the bits of word67 that are clear in word34 survive the first step.
        state.word67 &= ~state.word34;
        state.word67 ^= state.word139;
        state.word67 |= state.word105;
        state.word67 ^= state.word69;
        // XOR into a word's own previous value keeps that old content mixed with the new term
        // instead of replacing it. Since word64 already carries the updated word67, these two
        // lines must follow the four above.
        state.word64 ^= state.word67;
        state.word45 ^= state.word64;
        // A second chain: word114 gathers four words and word96 takes it. word96 is then masked by
        // word10, so only bits set there survive, and after XOR with word141 it is folded into
        // word43.
        state.word114 |= state.word2;
        state.word114 ^= state.word94;
        state.word114 |= state.word34;
        state.word114 ^= state.word152;
        state.word96 ^= state.word114;
        state.word96 &= state.word10;
        state.word96 ^= state.word141;
        state.word43 ^= state.word96;
        state.word78 ^= state.word116;
        state.word30 ^= state.word78;
        // From here word116, word96, word141, word114, word152, word94, word64 and word67 are
        // overwritten with masks built from word30, word0, word62 and word54. Their earlier
        // contents, already used above, are discarded. For one bit with word30 = 1 and word0 = 1,
        // word78 becomes 1; with either of them 0 it becomes 0.
        state.word78 = state.word30 & state.word0;
        state.word116 = state.word62 & ~state.word78;
        state.word96 = state.word62 & state.word78;
        state.word141 = state.word62 & state.word78;
        state.word141 = state.word54 & ~state.word141;
        state.word114 = state.word54 & state.word78;
        state.word152 = state.word0 & ~state.word78;
        state.word94 = state.word62 & ~state.word152;
        state.word64 = state.word62 & ~state.word152;
        state.word64 ^= state.word30;
        state.word67 = state.word62 & ~state.word152;
        state.word67 ^= state.word78;
        state.word67 |= state.word54;
        state.word152 = state.word62 & ~state.word152;
        state.word69 = state.word30 | state.word160;
        state.word69 ^= state.word163;
        state.word69 ^= state.word38;
        state.word139 = state.word108 & ~state.word30;
        state.word139 &= state.word38;
        state.word139 ^= state.word163;
        state.word139 &= ~state.word6;
        state.word139 ^= state.word69;
        state.word69 = state.word160 & ~state.word30;
        state.word69 ^= state.word59;
        state.word69 &= state.word38;
        state.word97 = state.word30 | state.word0;
        state.word87 = state.word62 & ~state.word97;
        state.word87 ^= state.word97;
        state.word87 = state.word54 & ~state.word87;
        state.word111 = state.word62 & state.word97;
        state.word111 ^= state.word30;
        state.word114 ^= state.word111;
        state.word114 |= state.word38;
        state.word111 = state.word54 & state.word111;
        state.word162 = state.word97 | state.word54;
        state.word116 ^= state.word97;
        state.word97 = state.word116 ^ state.word54;
        state.word18 = state.word30 & ~state.word0;
        state.word152 ^= state.word18;
        state.word152 &= ~state.word54;
        state.word152 ^= state.word153;
        state.word130 = state.word18 ^ state.word62;
        state.word111 ^= state.word130;
        state.word130 = state.word18 & ~state.word54;
        state.word130 ^= state.word116;
        state.word130 |= state.word38;
        state.word96 ^= state.word18;
        state.word116 = state.word62 & state.word18;
        state.word116 ^= state.word78;
        state.word116 = state.word54 & ~state.word116;
        state.word116 ^= state.word96;
        state.word116 &= ~state.word38;
        state.word116 ^= state.word97;
        state.word18 = state.word62 & state.word18;
        state.word97 = state.word30 ^ state.word0;
        state.word18 ^= state.word97;
        state.word67 ^= state.word18;
        state.word67 &= ~state.word38;
        state.word96 = state.word62 & state.word97;
        state.word96 ^= state.word78;
        state.word99 = state.word62 & ~state.word97;
        state.word99 ^= state.word78;
        state.word78 = state.word60 & ~state.word30;
        state.word78 ^= state.word60;
        state.word78 &= state.word38;
        state.word78 ^= state.word30;
        state.word78 &= ~state.word6;
        state.word78 ^= state.word30;
        state.word78 = state.word14 & ~state.word78;
        state.word147 = state.word0 & ~state.word30;
        state.word144 = state.word62 & state.word147;
        state.word66 = state.word54 & ~state.word144;
        state.word66 ^= state.word64;
        state.word66 |= state.word38;
        state.word66 ^= state.word111;
        state.word144 = state.word54 & state.word144;
        state.word144 ^= state.word99;
        state.word99 = state.word62 & state.word147;
        state.word99 ^= state.word97;
        state.word141 = state.word99 ^ state.word141;
        state.word141 |= state.word38;
        state.word99 = state.word62 & state.word147;
        // word147 ^ (word62 & word147) equals word147 & ~word62 per bit. With word147 = 1, a set
        // word62 gives 0 and a clear one gives 1. The next line keeps that only where word54 is
        // set.
        state.word99 = state.word147 ^ state.word99;
        state.word99 = state.word54 & state.word99;
        state.word99 = state.word18 ^ state.word99;
        state.word130 = state.word99 ^ state.word130;
        state.word130 &= state.word46;
        state.word130 = state.word66 ^ state.word130;
        state.word121 = state.word130 ^ state.word121;
        state.word161 |= state.word121;
        state.word76 &= ~state.word121;
        state.word130 = state.word121 | state.word157;
        state.word66 = state.word54 & state.word147;
        state.word66 = state.word153 ^ state.word66;
        state.word66 &= ~state.word38;
        state.word66 = state.word144 ^ state.word66;
        state.word66 = state.word46 & ~state.word66;
        state.word66 = state.word116 ^ state.word66;
        state.word9 ^= state.word66;
        state.word66 = state.word9 & state.word134;
        state.word116 = state.word66 & ~state.word115;
        state.word144 = state.word66 & ~state.word115;
        state.word137 = state.word66 ^ state.word137;
        state.word66 = state.word9 & ~state.word134;
        // (word66 & ~word115) ^ word66 equals word66 & word115 per bit. For word66 = 1, a set
        // word115 gives 1 and a clear one gives 0.
        state.word153 = state.word66 & ~state.word115;
        state.word153 = state.word66 ^ state.word153;
        state.word99 = state.word66 ^ state.word115;
        state.word18 = state.word89 & ~state.word99;
        state.word97 = state.word89 & state.word99;
        state.word97 = state.word137 ^ state.word97;
        state.word66 &= state.word89;
        state.word66 = state.word153 ^ state.word66;
        state.word153 = state.word134 ^ state.word9;
        state.word137 = state.word153 & ~state.word89;
        state.word151 = state.word153 ^ state.word151;
        state.word111 = state.word89 & state.word151;
        state.word64 = state.word89 & ~state.word151;
        state.word64 ^= state.word9;
        // word74 = word134 | word9, so word74 & ~word9 on the next line equals word134 & ~word9.
        // word134 = 1 with word9 = 0 gives 1, and any bit with word9 = 1 gives 0.
        state.word74 = state.word134 | state.word9;
        state.word124 = state.word74 & ~state.word9;
        state.word143 = state.word89 | state.word124;
        state.word143 ^= state.word99;
        state.word164 ^= state.word124;
        state.word124 = state.word164 & state.word89;
        state.word124 ^= state.word9;
        state.word164 &= state.word89;
        state.word116 ^= state.word74;
        state.word164 ^= state.word116;
        state.word86 = state.word74 ^ state.word86;
        state.word86 &= ~state.word89;
        state.word116 = state.word9 & ~state.word115;
        state.word116 ^= state.word134;
        state.word116 &= ~state.word89;
        state.word116 ^= state.word151;
        state.word151 = state.word134 & ~state.word9;
        state.word144 = state.word151 ^ state.word144;
        state.word18 = state.word144 ^ state.word18;
        state.word144 = state.word151 & ~state.word115;
        state.word144 = state.word74 ^ state.word144;
        state.word111 = state.word144 ^ state.word111;
        state.word137 = state.word144 ^ state.word137;
        state.word151 = state.word151 & ~state.word115;
        state.word151 = state.word9 ^ state.word151;
        state.word158 = state.word151 ^ state.word158;
        state.word151 = state.word9 ^ state.word115;
        state.word151 = state.word89 | state.word151;
        state.word151 = state.word153 ^ state.word151;
        // word94 joins the earlier word0 and word30 masks: word147 ^ word94 is kept where word54
        // is set, XORed with word96 and folded into word67.
        state.word94 = state.word147 ^ state.word94;
        state.word94 &= state.word54;
        state.word94 = state.word96 ^ state.word94;
        state.word67 ^= state.word94;
        state.word94 = state.word126 ^ state.word30;
        state.word94 &= ~state.word38;
        state.word94 = state.word126 ^ state.word94;
        state.word94 = state.word6 | state.word94;
        state.word126 = state.word60 & ~state.word30;
        state.word65 = state.word126 ^ state.word65;
        state.word65 = state.word6 | state.word65;
        state.word96 = state.word126 & state.word38;
        state.word96 = state.word163 ^ state.word96;
        state.word96 = state.word6 | state.word96;
        state.word96 = state.word126 ^ state.word96;
        state.word96 = state.word14 & state.word96;
        state.word96 = state.word139 ^ state.word96;
        state.word96 = state.word96 ^ state.word33;
        state.word164 &= ~state.word96;
        state.word164 = state.word137 ^ state.word164;
        state.word137 = state.word96 & ~state.word41;
        state.word139 = state.word57 & state.word137;
        state.word137 = state.word137 ^ state.word57;
        state.word13 = state.word137 ^ state.word13;
        state.word158 |= state.word96;
        state.word137 = state.word41 | state.word96;
        state.word126 = state.word57 & ~state.word137;
        state.word126 = state.word96 ^ state.word126;
        state.word126 &= state.word3;
        state.word163 = state.word57 & state.word137;
        state.word147 = state.word57 & ~state.word137;
        state.word153 = state.word3 & ~state.word147;
        state.word153 = state.word128 ^ state.word153;
        state.word128 = state.word137 & ~state.word96;
        state.word144 = state.word137 ^ state.word57;
        state.word74 = state.word3 | state.word144;
        state.word131 = state.word137 ^ state.word131;
        state.word126 = state.word131 ^ state.word126;
        state.word131 = state.word96 & state.word41;
        state.word99 = state.word3 | state.word131;
        state.word100 = state.word131 ^ state.word57;
        state.word100 ^= state.word3;
        state.word138 = state.word96 & ~state.word131;
        state.word139 = state.word138 ^ state.word139;
        state.word72 = state.word138 ^ state.word72;
        state.word72 = state.word3 | state.word72;
        state.word72 = state.word57 ^ state.word72;
        state.word150 = state.word138 ^ state.word150;
        state.word138 = state.word3 & ~state.word150;
        state.word106 = state.word41 ^ state.word96;
        state.word163 = state.word106 ^ state.word163;
        state.word163 = state.word3 | state.word163;
        state.word155 = state.word57 & state.word106;
        state.word155 = state.word131 ^ state.word155;
        state.word155 &= ~state.word3;
        state.word155 = state.word150 ^ state.word155;
        state.word150 = state.word57 & state.word106;
        state.word150 = state.word128 ^ state.word150;
        state.word150 = state.word3 & ~state.word150;
        state.word106 = state.word57 & ~state.word106;
        state.word106 = state.word137 ^ state.word106;
        state.word106 = state.word3 | state.word106;
        state.word106 = state.word147 ^ state.word106;
        // word79 is XOR-updated from its own prior value and folded into word163 and word127 right
        // away.
        state.word79 = state.word96 ^ state.word79;
        state.word163 = state.word79 ^ state.word163;
        state.word127 = state.word79 ^ state.word127;
        // Several values from the word9 block are finished here against word96. word124 and word86
        // take it by OR, while word18, word64 and word111 keep only the bits where word96 is clear
        // before each XORs in a partner.
        state.word124 = state.word96 | state.word124;
        state.word124 = state.word66 ^ state.word124;
        state.word66 = state.word3 & ~state.word96;
        state.word66 = state.word139 ^ state.word66;
        state.word18 &= ~state.word96;
        state.word18 = state.word97 ^ state.word18;
        state.word64 &= ~state.word96;
        state.word64 = state.word151 ^ state.word64;
        // (word57 & ~word96) ^ word96 equals word57 | word96 per bit. With word96 = 1 the result
        // is 1 whatever word57 holds.
        state.word151 = state.word57 & ~state.word96;
        state.word151 = state.word96 ^ state.word151;
        state.word150 = state.word151 ^ state.word150;
        state.word151 = state.word3 | state.word151;
        state.word111 &= ~state.word96;
        state.word111 = state.word116 ^ state.word111;
        state.word86 = state.word96 | state.word86;
        state.word86 = state.word143 ^ state.word86;
        state.word143 = state.word75 & ~state.word30;
        state.word143 = state.word59 ^ state.word143;
        state.word59 = state.word143 & state.word38;
        state.word71 = state.word143 ^ state.word71;
        state.word143 = state.word108 & ~state.word30;
        state.word143 = state.word160 ^ state.word143;
        state.word59 = state.word143 ^ state.word59;
        state.word59 = state.word6 | state.word59;
        state.word75 &= ~state.word30;
        state.word75 = state.word108 ^ state.word75;
        state.word75 &= state.word38;
        state.word160 = state.word30 ^ state.word62;
        state.word162 = state.word160 ^ state.word162;
        state.word141 = state.word162 ^ state.word141;
        state.word87 = state.word160 ^ state.word87;
        state.word114 = state.word87 ^ state.word114;
        // Bits of word46 are kept only where word87 ^ word114 is clear. After XOR with word67, the
        // result is folded into word11's own previous value.
        state.word114 = state.word46 & ~state.word114;
        state.word114 = state.word67 ^ state.word114;
        state.word11 = state.word114 ^ state.word11;
        state.word114 = state.word30 | state.word60;
        state.word114 = state.word92 ^ state.word114;
        state.word69 = state.word114 ^ state.word69;
        state.word75 = state.word114 ^ state.word75;
        state.word59 ^= state.word75;
        state.word75 = state.word30 | state.word60;
        state.word75 = state.word22 ^ state.word75;
        state.word75 &= ~state.word38;
        state.word75 |= state.word6;
        state.word75 = state.word69 ^ state.word75;
        state.word75 = state.word14 & ~state.word75;
        // word69 is rebuilt as ((word30 | word108) & word38) ^ word143. word94 and word78 then
        // absorb it in turn, and the chain ends by updating word29 in place.
        state.word69 = state.word30 | state.word108;
        state.word69 &= state.word38;
        state.word69 = state.word143 ^ state.word69;
        state.word94 = state.word69 ^ state.word94;
        state.word78 = state.word94 ^ state.word78;
        state.word29 = state.word78 ^ state.word29;
        state.word78 = state.word45 ^ state.word29;
        state.word95 |= state.word29;
        state.word95 = state.word73 ^ state.word95;
        state.word73 = state.word95 & ~state.word121;
        state.word95 = state.word121 & ~state.word95;
        state.word113 &= ~state.word29;
        state.word113 = state.word110 ^ state.word113;
        state.word73 = state.word113 ^ state.word73;
        state.word34 = state.word73 ^ state.word34;
        state.word95 = state.word113 ^ state.word95;
        state.word149 = state.word95 ^ state.word149;
        state.word145 &= ~state.word29;
        state.word145 = state.word85 ^ state.word145;
        state.word85 = state.word145 & ~state.word121;
        state.word145 = state.word121 & ~state.word145;
        state.word95 = state.word45 & ~state.word29;
        state.word113 = state.word95 & ~state.word37;
        state.word73 = state.word95 & ~state.word37;
        state.word110 = state.word45 & state.word29;
        state.word94 = state.word29 & ~state.word110;
        state.word69 = state.word37 | state.word94;
        state.word143 = state.word29 | state.word45;
        state.word143 &= ~state.word29;
        // word107 is ORed with word29 and XORed with word120. It is then folded into word85 and
        // from there into word62, and through word145 into word52, both updated in place.
        state.word107 |= state.word29;
        state.word107 = state.word120 ^ state.word107;
        state.word85 = state.word107 ^ state.word85;
        state.word62 ^= state.word85;
        state.word145 = state.word107 ^ state.word145;
        state.word52 ^= state.word145;
        state.word145 = state.word29 & ~state.word45;
        state.word122 = state.word30 ^ state.word122;
        state.word68 = state.word122 ^ state.word68;
        state.word68 &= ~state.word38;
        state.word68 = state.word152 ^ state.word68;
        state.word68 = state.word46 & state.word68;
        state.word68 = state.word141 ^ state.word68;
        state.word61 = state.word68 ^ state.word61;
        state.word68 = state.word31 | state.word61;
        state.word141 = state.word15 & ~state.word61;
        state.word152 = state.word15 & ~state.word61;
        state.word122 = state.word15 & state.word61;
        state.word122 = state.word31 & ~state.word122;
        state.word133 = state.word61 ^ state.word133;
        state.word107 = state.word61 & ~state.word23;
        state.word85 = state.word15 & state.word107;
        state.word120 = state.word61 & ~state.word107;
        state.word114 = state.word31 & ~state.word120;
        state.word92 = state.word15 & ~state.word107;
        state.word92 = state.word107 ^ state.word92;
        state.word67 = state.word61 & state.word23;
        state.word87 = state.word67 ^ state.word15;
        state.word68 = state.word87 ^ state.word68;
        state.word87 &= state.word31;
        state.word160 = state.word15 & state.word61;
        state.word162 = state.word15 & ~state.word61;
        state.word162 &= state.word31;
        state.word162 = state.word140 ^ state.word162;
        state.word162 = state.word7 & ~state.word162;
        state.word140 = state.word15 & ~state.word61;
        state.word140 = state.word107 ^ state.word140;
        state.word107 = state.word15 & state.word61;
        state.word107 = state.word67 ^ state.word107;
        state.word116 = state.word107 & state.word31;
        state.word97 = state.word107 & ~state.word31;
        state.word97 = state.word107 ^ state.word97;
        state.word97 = state.word7 & state.word97;
        state.word97 |= state.word39;
        state.word107 = state.word15 & state.word61;
        state.word139 = state.word15 & ~state.word61;
        state.word139 = state.word67 ^ state.word139;
        state.word139 &= state.word31;
        state.word139 = state.word133 ^ state.word139;
        state.word139 = state.word7 & state.word139;
        state.word133 = state.word23 ^ state.word61;
        state.word107 = state.word133 ^ state.word107;
        state.word107 &= ~state.word31;
        state.word107 = state.word140 ^ state.word107;
        state.word67 = state.word15 & ~state.word133;
        state.word67 &= state.word31;
        state.word141 = state.word133 ^ state.word141;
        state.word116 = state.word141 ^ state.word116;
        state.word116 = state.word7 & state.word116;
        state.word116 = state.word68 ^ state.word116;
        state.word87 = state.word133 ^ state.word87;
        state.word136 = state.word87 ^ state.word136;
        state.word87 = state.word61 & ~state.word110;
        state.word133 = state.word23 & ~state.word61;
        state.word68 = state.word31 & ~state.word133;
        state.word68 = state.word140 ^ state.word68;
        state.word68 = state.word7 & state.word68;
        state.word152 = state.word133 ^ state.word152;
        state.word140 = state.word31 & ~state.word152;
        state.word140 = state.word120 ^ state.word140;
        state.word68 = state.word140 ^ state.word68;
        // Bits set in word39 are cleared before word116 is XORed in, and the result updates word50
        // in place.
        state.word68 &= ~state.word39;
        state.word68 = state.word116 ^ state.word68;
        state.word50 = state.word68 ^ state.word50;
        state.word152 = state.word31 & ~state.word152;
        state.word152 = state.word92 ^ state.word152;
        state.word162 = state.word152 ^ state.word162;
        // With word133 = word23 & ~word61, word133 | word61 equals word23 | word61 per bit.
        state.word152 = state.word133 | state.word61;
        state.word160 = state.word152 ^ state.word160;
        state.word122 = state.word160 ^ state.word122;
        state.word122 = state.word7 & state.word122;
        state.word122 = state.word114 ^ state.word122;
        state.word122 |= state.word39;
        state.word122 = state.word136 ^ state.word122;
        state.word122 = state.word122 ^ state.word28;
        state.word85 = state.word152 ^ state.word85;
        state.word67 = state.word85 ^ state.word67;
        state.word139 = state.word67 ^ state.word139;
        state.word139 &= ~state.word39;
        state.word139 = state.word162 ^ state.word139;
        state.word54 = state.word139 ^ state.word54;
        state.word139 = state.word15 & state.word133;
        state.word139 = state.word133 ^ state.word139;
        state.word139 = state.word7 & ~state.word139;
        state.word139 = state.word107 ^ state.word139;
        state.word97 = state.word139 ^ state.word97;
        state.word32 = state.word97 ^ state.word32;
        // word108 is masked, mixed with word60, word38, word6 and word71, and folded into word55
        // through word75. word48 and word91 then read the new word55.
        state.word108 &= ~state.word30;
        state.word108 = state.word60 ^ state.word108;
        state.word108 &= state.word38;
        state.word108 |= state.word6;
        state.word108 = state.word71 ^ state.word108;
        state.word75 = state.word108 ^ state.word75;
        state.word55 = state.word75 ^ state.word55;
        state.word48 &= ~state.word55;
        // word55 & ~word91 uses word91's prior value and then overwrites it, so the old word91 is
        // gone from here on.
        state.word91 = state.word55 & ~state.word91;
        // The chain (word38 & ~(word30 | word60)) ^ word65 is kept where word14 is set and XORed
        // with word59. It updates word51, which this block then splits with word5, word27 and
        // word121.
        state.word75 = state.word30 | state.word60;
        state.word75 = state.word38 & ~state.word75;
        state.word65 = state.word75 ^ state.word65;
        state.word65 = state.word14 & state.word65;
        state.word65 = state.word59 ^ state.word65;
        state.word51 = state.word65 ^ state.word51;
        state.word142 = state.word51 ^ state.word142;
        state.word65 = state.word5 | state.word51;
        state.word59 = state.word27 | state.word65;
        state.word59 = state.word121 | state.word59;
        state.word65 = state.word27 | state.word65;
        state.word75 = state.word51 & ~state.word5;
        state.word108 = state.word75 & ~state.word27;
        state.word71 = state.word75 & ~state.word121;
        state.word97 = state.word75 ^ state.word27;
        state.word97 ^= state.word121;
        state.word139 = state.word51 & ~state.word75;
        state.word107 = state.word121 | state.word139;
        state.word107 = state.word51 ^ state.word107;
        state.word133 = state.word139 ^ state.word27;
        state.word133 &= ~state.word121;
        state.word133 = state.word157 ^ state.word133;
        state.word65 = state.word139 ^ state.word65;
        state.word65 &= ~state.word121;
        state.word65 = state.word51 ^ state.word65;
        state.word139 = state.word75 & ~state.word27;
        state.word157 = state.word27 | state.word75;
        state.word76 = state.word157 ^ state.word76;
        state.word157 = state.word51 & ~state.word27;
        state.word162 = state.word51 & state.word5;
        state.word67 = state.word5 ^ state.word51;
        state.word85 = state.word67 & ~state.word27;
        state.word85 = state.word162 ^ state.word85;
        state.word161 = state.word85 ^ state.word161;
        state.word85 = state.word67 & ~state.word27;
        state.word85 = state.word75 ^ state.word85;
        state.word157 = state.word67 ^ state.word157;
        state.word157 = state.word121 | state.word157;
        state.word75 = state.word5 & ~state.word51;
        state.word162 = state.word27 | state.word75;
        state.word162 = state.word67 ^ state.word162;
        state.word157 = state.word162 ^ state.word157;
        state.word162 = state.word27 | state.word75;
        state.word162 = state.word5 ^ state.word162;
        state.word152 = state.word121 | state.word162;
        state.word71 = state.word162 ^ state.word71;
        state.word162 = state.word75 | state.word51;
        state.word136 = state.word162 & ~state.word27;
        state.word130 = state.word136 ^ state.word130;
        state.word59 = state.word136 ^ state.word59;
        state.word136 = state.word162 & ~state.word27;
        state.word136 = state.word51 ^ state.word136;
        state.word152 = state.word136 ^ state.word152;
        state.word136 = state.word162 & ~state.word27;
        state.word136 = state.word67 ^ state.word136;
        state.word136 = state.word121 | state.word136;
        state.word139 = state.word162 ^ state.word139;
        state.word136 = state.word139 ^ state.word136;
        state.word139 = state.word75 & ~state.word27;
        state.word139 = state.word67 ^ state.word139;
        state.word139 = state.word121 | state.word139;
        state.word139 = state.word142 ^ state.word139;
        state.word108 = state.word75 ^ state.word108;
        state.word108 ^= state.word121;
        state.word1 = state.word17 & ~state.word1;
        state.word25 = state.word1 & ~state.word25;
        state.word25 = state.word33 & ~state.word25;
        state.word80 = state.word25 ^ state.word80;
        state.word80 |= state.word63;
        state.word80 = state.word103 ^ state.word80;
        state.word12 ^= state.word80;
        state.word80 = state.word12 & ~state.word101;
        state.word80 &= ~state.word36;
        state.word103 = state.word12 & state.word4;
        state.word103 = state.word20 ^ state.word103;
        state.word25 = state.word4 ^ state.word12;
        state.word33 = state.word12 & ~state.word112;
        state.word33 = state.word112 ^ state.word33;
        state.word33 |= state.word36;
        state.word1 = state.word12 & state.word4;
        state.word1 = state.word70 ^ state.word1;
        state.word70 = state.word12 & ~state.word146;
        state.word70 = state.word112 ^ state.word70;
        state.word17 = state.word70 | state.word36;
        state.word17 = state.word25 ^ state.word17;
        state.word70 |= state.word36;
        state.word70 = state.word1 ^ state.word70;
        state.word70 |= state.word28;
        state.word1 = state.word12 & ~state.word20;
        state.word1 = state.word98 ^ state.word1;
        state.word33 = state.word1 ^ state.word33;
        state.word104 &= state.word12;
        state.word104 |= state.word36;
        state.word1 = state.word12 & ~state.word4;
        state.word1 = state.word146 ^ state.word1;
        state.word104 = state.word1 ^ state.word104;
        state.word70 = state.word104 ^ state.word70;
        state.word129 = state.word12 & ~state.word129;
        state.word129 = state.word101 ^ state.word129;
        state.word80 = state.word129 ^ state.word80;
        state.word129 = state.word12 & ~state.word146;
        state.word129 &= ~state.word36;
        state.word129 = state.word103 ^ state.word129;
        state.word129 &= ~state.word28;
        state.word129 = state.word17 ^ state.word129;
        state.word146 = state.word12 & state.word146;
        state.word146 = state.word112 ^ state.word146;
        state.word77 = state.word146 ^ state.word77;
        state.word77 |= state.word28;
        state.word77 = state.word33 ^ state.word77;
        // A bit of word58 survives only where word77 is clear. After XOR with word70 the result
        // updates word63, which then drives the next block together with word31, word39, word55
        // and word47.
        state.word33 = state.word58 & ~state.word77;
        state.word33 = state.word70 ^ state.word33;
        state.word63 = state.word33 ^ state.word63;
        state.word33 = state.word31 & ~state.word63;
        state.word112 = state.word39 & ~state.word33;
        state.word17 = state.word33 ^ state.word39;
        state.word17 &= ~state.word55;
        state.word103 = state.word39 & state.word33;
        state.word103 &= ~state.word55;
        state.word103 = state.word33 ^ state.word103;
        state.word101 = state.word31 & ~state.word33;
        state.word104 = state.word39 & ~state.word101;
        state.word104 = state.word101 ^ state.word104;
        state.word101 = state.word39 & ~state.word101;
        state.word101 |= state.word55;
        state.word1 = state.word39 & ~state.word33;
        state.word98 = state.word63 ^ state.word31;
        state.word25 = state.word39 & state.word98;
        state.word25 = state.word33 ^ state.word25;
        state.word142 = state.word39 & state.word98;
        state.word67 = state.word98 ^ state.word39;
        state.word67 &= ~state.word55;
        state.word112 = state.word98 ^ state.word112;
        state.word101 = state.word112 ^ state.word101;
        state.word98 = state.word39 & ~state.word98;
        state.word98 = state.word33 ^ state.word98;
        state.word48 = state.word98 ^ state.word48;
        state.word48 = state.word47 & ~state.word48;
        state.word98 = state.word63 & state.word31;
        state.word98 = state.word39 & state.word98;
        state.word98 = state.word31 ^ state.word98;
        state.word98 |= state.word55;
        state.word33 = state.word39 & ~state.word63;
        state.word98 = state.word33 ^ state.word98;
        state.word124 = state.word63 & ~state.word124;
        state.word124 = state.word64 ^ state.word124;
        state.word12 = state.word124 ^ state.word12;
        state.word164 &= ~state.word63;
        state.word164 = state.word86 ^ state.word164;
        state.word30 = state.word164 ^ state.word30;
        state.word164 = state.word63 | state.word31;
        state.word118 = state.word164 ^ state.word118;
        state.word124 = state.word55 & ~state.word118;
        state.word124 = state.word104 ^ state.word124;
        state.word124 = state.word47 & ~state.word124;
        state.word118 = state.word55 | state.word118;
        state.word64 = state.word55 & ~state.word164;
        state.word64 = state.word112 ^ state.word64;
        state.word64 &= state.word47;
        state.word112 = state.word39 & state.word63;
        state.word111 = state.word63 & ~state.word111;
        state.word111 = state.word86 ^ state.word111;
        state.word26 = state.word111 ^ state.word26;
        state.word111 = state.word50 & state.word26;
        state.word86 = state.word34 ^ state.word26;
        state.word33 = state.word34 & state.word26;
        state.word162 = state.word34 & ~state.word26;
        state.word114 = state.word26 | state.word162;
        state.word160 = state.word26 & ~state.word34;
        state.word92 = state.word26 | state.word34;
        state.word68 = state.word39 & ~state.word63;
        state.word68 = state.word63 ^ state.word68;
        state.word116 = state.word68 & ~state.word55;
        state.word158 = state.word63 & state.word158;
        state.word158 = state.word18 ^ state.word158;
        state.word40 = state.word158 ^ state.word40;
        // word123 is updated in place with word63 and feeds word91 and word67. word67 is then kept
        // only where word47 is set before absorbing the new word91.
        state.word123 = state.word63 ^ state.word123;
        state.word91 = state.word123 ^ state.word91;
        state.word67 = state.word123 ^ state.word67;
        state.word67 &= state.word47;
        state.word67 = state.word91 ^ state.word67;
        state.word91 = state.word63 & ~state.word31;
        state.word142 = state.word91 ^ state.word142;
        state.word17 = state.word142 ^ state.word17;
        state.word48 = state.word17 ^ state.word48;
        state.word125 = state.word91 ^ state.word125;
        state.word125 &= ~state.word55;
        state.word125 = state.word25 ^ state.word125;
        state.word125 &= state.word47;
        state.word125 = state.word103 ^ state.word125;
        state.word125 = state.word89 | state.word125;
        state.word112 = state.word91 ^ state.word112;
        state.word112 = state.word47 & ~state.word112;
        state.word112 = state.word101 ^ state.word112;
        state.word125 = state.word112 ^ state.word125;
        state.word8 = state.word125 ^ state.word8;
        state.word125 = state.word39 & state.word91;
        state.word125 = state.word91 ^ state.word125;
        state.word125 &= ~state.word55;
        state.word125 = state.word164 ^ state.word125;
        state.word124 = state.word125 ^ state.word124;
        state.word124 &= ~state.word89;
        state.word124 = state.word48 ^ state.word124;
        state.word124 = state.word124 ^ state.word58;
        state.word1 = state.word91 ^ state.word1;
        state.word116 = state.word1 ^ state.word116;
        state.word64 = state.word116 ^ state.word64;
        state.word91 = state.word31 | state.word91;
        state.word116 = state.word91 ^ state.word39;
        state.word116 &= ~state.word55;
        state.word116 = state.word68 ^ state.word116;
        state.word116 = state.word47 & ~state.word116;
        state.word116 = state.word98 ^ state.word116;
        state.word116 = state.word89 | state.word116;
        state.word116 = state.word67 ^ state.word116;
        state.word60 = state.word116 ^ state.word60;
        state.word116 = state.word30 | state.word60;
        state.word116 = state.word60 ^ state.word116;
        state.word67 = state.word60 & ~state.word30;
        state.word98 = state.word60 & ~state.word122;
        state.word68 = state.word60 & ~state.word30;
        state.word1 = state.word30 | state.word60;
        state.word48 = state.word60 & ~state.word30;
        state.word91 = state.word39 & state.word91;
        state.word91 = state.word164 ^ state.word91;
        state.word118 = state.word91 ^ state.word118;
        state.word118 &= state.word47;
        state.word91 = state.word55 | state.word91;
        state.word91 = state.word104 ^ state.word91;
        state.word118 = state.word91 ^ state.word118;
        state.word118 &= ~state.word89;
        state.word118 = state.word64 ^ state.word118;
        state.word10 = state.word118 ^ state.word10;
        state.word77 &= ~state.word58;
        state.word77 = state.word70 ^ state.word77;
        state.word53 = state.word77 ^ state.word53;
        state.word77 = state.word29 ^ state.word53;
        state.word77 &= ~state.word37;
        state.word70 = state.word53 & state.word110;
        state.word70 &= ~state.word37;
        state.word118 = state.word53 & state.word145;
        state.word118 = state.word78 ^ state.word118;
        state.word118 &= ~state.word37;
        state.word64 = state.word53 & state.word78;
        state.word64 = state.word78 ^ state.word64;
        state.word91 = state.word53 & ~state.word29;
        state.word91 &= state.word37;
        state.word104 = state.word53 & ~state.word45;
        state.word113 = state.word104 ^ state.word113;
        state.word113 &= state.word61;
        state.word104 = state.word53 & ~state.word45;
        state.word104 = state.word94 ^ state.word104;
        state.word118 = state.word104 ^ state.word118;
        state.word113 = state.word118 ^ state.word113;
        state.word113 |= state.word7;
        state.word118 = state.word95 ^ state.word53;
        state.word118 ^= state.word37;
        state.word104 = state.word53 & ~state.word29;
        state.word104 = state.word29 ^ state.word104;
        state.word164 = state.word104 & ~state.word37;
        state.word164 = state.word78 ^ state.word164;
        state.word104 = state.word37 | state.word104;
        state.word104 = state.word53 ^ state.word104;
        state.word104 &= state.word61;
        state.word104 = state.word164 ^ state.word104;
        state.word113 = state.word104 ^ state.word113;
        state.word2 = state.word113 ^ state.word2;
        state.word113 = state.word2 & ~state.word149;
        state.word104 = state.word2 & ~state.word149;
        state.word164 = state.word162 & state.word2;
        state.word164 = state.word10 | state.word164;
        state.word125 = state.word2 & ~state.word149;
        state.word125 = state.word2 ^ state.word125;
        state.word112 = state.word86 & ~state.word2;
        state.word101 = state.word2 & ~state.word160;
        state.word101 &= ~state.word10;
        state.word103 = state.word53 & ~state.word29;
        state.word103 = state.word110 ^ state.word103;
        state.word73 = state.word103 ^ state.word73;
        state.word73 &= state.word61;
        state.word103 = state.word53 & state.word110;
        state.word103 = state.word78 ^ state.word103;
        state.word25 = state.word53 & state.word45;
        state.word91 = state.word25 ^ state.word91;
        state.word91 &= state.word61;
        state.word91 = state.word70 ^ state.word91;
        state.word91 |= state.word7;
        state.word25 = state.word37 | state.word25;
        state.word25 = state.word64 ^ state.word25;
        state.word73 = state.word25 ^ state.word73;
        state.word95 = state.word53 & state.word95;
        state.word95 = state.word29 ^ state.word95;
        state.word69 = state.word95 ^ state.word69;
        state.word69 = state.word61 & ~state.word69;
        state.word145 = state.word145 ^ state.word53;
        state.word95 = state.word53 & ~state.word110;
        state.word95 = state.word143 ^ state.word95;
        state.word95 = state.word37 & ~state.word95;
        state.word95 = state.word103 ^ state.word95;
        state.word87 = state.word95 ^ state.word87;
        state.word91 = state.word87 ^ state.word91;
        state.word4 = state.word91 ^ state.word4;
        state.word91 = state.word12 & state.word4;
        state.word87 = state.word4 & state.word26;
        state.word95 = state.word50 & state.word87;
        state.word111 = state.word87 ^ state.word111;
        state.word143 = state.word4 & ~state.word26;
        state.word25 = state.word4 & ~state.word143;
        state.word64 = state.word50 & ~state.word25;
        state.word70 = state.word50 & ~state.word143;
        state.word17 = state.word50 & state.word143;
        state.word142 = state.word50 & state.word143;
        state.word123 = state.word50 & state.word143;
        state.word123 = state.word26 ^ state.word123;
        state.word95 = state.word143 ^ state.word95;
        state.word158 = state.word50 & state.word143;
        state.word143 = state.word50 & ~state.word143;
        state.word143 = state.word26 ^ state.word143;
        state.word18 = state.word50 & ~state.word4;
        state.word18 = state.word4 ^ state.word18;
        state.word140 = state.word26 ^ state.word4;
        state.word70 = state.word140 ^ state.word70;
        state.word120 = state.word50 & ~state.word140;
        state.word120 = state.word87 ^ state.word120;
        state.word87 = state.word50 & state.word140;
        state.word87 = state.word25 ^ state.word87;
        state.word25 = state.word26 | state.word4;
        state.word158 ^= state.word25;
        state.word64 ^= state.word25;
        state.word141 = state.word50 & ~state.word4;
        state.word141 = state.word140 ^ state.word141;
        state.word79 = state.word50 & ~state.word4;
        state.word79 = state.word25 ^ state.word79;
        state.word25 = state.word26 & ~state.word4;
        state.word147 = state.word50 & state.word25;
        state.word142 ^= state.word25;
        state.word137 = state.word25 | state.word4;
        state.word128 = state.word50 & state.word137;
        state.word128 = state.word140 ^ state.word128;
        state.word131 = state.word50 & state.word137;
        state.word131 = state.word26 ^ state.word131;
        state.word154 = state.word53 & ~state.word94;
        state.word154 = state.word78 ^ state.word154;
        state.word154 = state.word37 | state.word154;
        state.word154 = state.word103 ^ state.word154;
        state.word69 = state.word154 ^ state.word69;
        state.word69 &= ~state.word7;
        state.word69 = state.word73 ^ state.word69;
        state.word16 = state.word69 ^ state.word16;
        state.word69 = state.word16 & ~state.word32;
        state.word69 = state.word32 ^ state.word69;
        state.word73 = state.word16 & ~state.word32;
        state.word154 = state.word32 ^ state.word16;
        state.word103 = state.word16 & state.word32;
        state.word94 = state.word53 & ~state.word94;
        state.word94 = state.word110 ^ state.word94;
        state.word77 = state.word94 ^ state.word77;
        state.word94 = state.word61 & ~state.word77;
        state.word94 = state.word118 ^ state.word94;
        state.word77 = state.word61 & state.word77;
        state.word118 = state.word45 ^ state.word53;
        state.word118 &= ~state.word37;
        state.word118 = state.word145 ^ state.word118;
        state.word77 = state.word118 ^ state.word77;
        state.word77 &= ~state.word7;
        state.word77 = state.word94 ^ state.word77;
        state.word22 = state.word77 ^ state.word22;
        // This block builds masks from the new word22 and word60 and then combines them with
        // word30: word22 | word60, word22 & word60, word22 ^ word60 and word22 & ~word60.
        state.word77 = state.word60 | state.word22;
        state.word48 = state.word77 ^ state.word48;
        state.word94 = state.word77 & ~state.word60;
        state.word94 = state.word30 | state.word94;
        state.word118 = state.word22 & state.word60;
        state.word145 = state.word30 | state.word118;
        state.word145 = state.word77 ^ state.word145;
        state.word110 = state.word30 | state.word118;
        // With word118 = word22 & word60, word60 & ~word118 equals word60 & ~word22 per bit.
        state.word78 = state.word60 & ~state.word118;
        state.word132 = state.word78 ^ state.word30;
        state.word68 = state.word22 ^ state.word68;
        state.word82 = state.word22 ^ state.word60;
        state.word81 = state.word30 | state.word82;
        state.word81 = state.word118 ^ state.word81;
        state.word102 = state.word82 & ~state.word30;
        state.word102 = state.word77 ^ state.word102;
        state.word77 = state.word22 & ~state.word60;
        state.word110 = state.word77 ^ state.word110;
        state.word56 = state.word77 & ~state.word30;
        state.word56 = state.word60 ^ state.word56;
        state.word119 = state.word77 & ~state.word30;
        state.word77 &= ~state.word30;
        state.word77 = state.word82 ^ state.word77;
        state.word88 = state.word146 ^ state.word88;
        state.word88 = state.word28 | state.word88;
        state.word88 = state.word80 ^ state.word88;
        state.word80 = state.word58 & ~state.word88;
        state.word80 = state.word129 ^ state.word80;
        state.word49 = state.word80 ^ state.word49;
        state.word138 = state.word49 | state.word138;
        state.word138 = state.word99 ^ state.word138;
        state.word138 |= state.word134;
        state.word72 = state.word49 | state.word72;
        state.word72 = state.word127 ^ state.word72;
        state.word150 = state.word49 | state.word150;
        state.word150 = state.word66 ^ state.word150;
        state.word150 &= ~state.word134;
        state.word144 &= ~state.word49;
        state.word144 = state.word100 ^ state.word144;
        state.word74 = state.word49 | state.word74;
        state.word74 = state.word106 ^ state.word74;
        state.word74 |= state.word134;
        state.word74 = state.word144 ^ state.word74;
        state.word14 = state.word74 ^ state.word14;
        state.word74 = state.word14 | state.word30;
        state.word144 = state.word1 & ~state.word14;
        state.word155 = state.word49 | state.word155;
        state.word155 = state.word163 ^ state.word155;
        state.word138 = state.word155 ^ state.word138;
        state.word0 = state.word138 ^ state.word0;
        state.word138 = state.word32 & ~state.word0;
        state.word138 = state.word8 & ~state.word138;
        state.word155 = state.word54 & ~state.word0;
        state.word163 = state.word54 & ~state.word0;
        state.word106 = state.word54 & state.word0;
        state.word100 = state.word54 & state.word0;
        state.word100 = state.word30 & ~state.word100;
        state.word66 = state.word54 & ~state.word0;
        state.word73 &= state.word0;
        state.word154 &= ~state.word0;
        state.word127 = state.word54 & ~state.word0;
        state.word127 &= state.word30;
        state.word99 = state.word54 & ~state.word0;
        state.word13 &= ~state.word49;
        state.word13 = state.word153 ^ state.word13;
        state.word13 |= state.word134;
        state.word13 = state.word72 ^ state.word13;
        state.word36 = state.word13 ^ state.word36;
        state.word151 &= ~state.word49;
        state.word151 = state.word126 ^ state.word151;
        state.word150 = state.word151 ^ state.word150;
        // word105 is updated in place and split with word34, word160, word114, word92, word86 and
        // word26. word2 and word10 act as the OR and AND-NOT masks that shape most of the results.
        state.word105 = state.word150 ^ state.word105;
        state.word150 = state.word105 & state.word160;
        state.word150 &= ~state.word2;
        state.word151 = state.word160 ^ state.word105;
        state.word151 = state.word2 | state.word151;
        state.word126 = state.word105 & state.word34;
        state.word126 = state.word33 ^ state.word126;
        state.word33 = state.word126 & ~state.word2;
        state.word13 = state.word105 & state.word114;
        state.word13 = state.word2 | state.word13;
        state.word72 = state.word105 & ~state.word92;
        state.word72 = state.word86 ^ state.word72;
        state.word112 = state.word72 ^ state.word112;
        state.word112 &= ~state.word10;
        state.word112 = state.word150 ^ state.word112;
        state.word150 = state.word105 & ~state.word34;
        state.word150 = state.word86 ^ state.word150;
        state.word13 = state.word150 ^ state.word13;
        state.word150 = state.word105 & state.word34;
        state.word150 = state.word34 ^ state.word150;
        state.word150 = state.word2 | state.word150;
        state.word162 = state.word105 & state.word162;
        state.word151 = state.word162 ^ state.word151;
        state.word151 |= state.word10;
        state.word162 = state.word105 & state.word34;
        state.word162 = state.word160 ^ state.word162;
        state.word162 &= ~state.word2;
        state.word162 = state.word126 ^ state.word162;
        state.word162 &= ~state.word10;
        state.word162 = state.word13 ^ state.word162;
        state.word13 = state.word2 | state.word105;
        state.word13 = state.word10 & state.word13;
        state.word126 = state.word105 & ~state.word86;
        state.word126 = state.word34 ^ state.word126;
        state.word153 = state.word2 | state.word126;
        state.word80 = state.word105 & ~state.word34;
        state.word80 = state.word2 | state.word80;
        state.word80 = state.word126 ^ state.word80;
        state.word92 = state.word105 & ~state.word92;
        state.word92 = state.word160 ^ state.word92;
        state.word126 = state.word105 & state.word160;
        state.word126 = state.word26 ^ state.word126;
        state.word126 = state.word2 | state.word126;
        state.word126 = state.word72 ^ state.word126;
        state.word101 = state.word126 ^ state.word101;
        state.word126 = state.word105 & ~state.word26;
        state.word126 = state.word86 ^ state.word126;
        state.word150 = state.word126 ^ state.word150;
        state.word13 = state.word150 ^ state.word13;
        state.word150 = state.word10 | state.word150;
        state.word150 = state.word80 ^ state.word150;
        state.word33 = state.word126 ^ state.word33;
        state.word33 |= state.word10;
        state.word33 = state.word92 ^ state.word33;
        state.word92 = state.word105 & ~state.word160;
        state.word92 = state.word34 ^ state.word92;
        state.word92 &= ~state.word2;
        state.word151 = state.word92 ^ state.word151;
        state.word114 = state.word105 & state.word114;
        state.word114 = state.word160 ^ state.word114;
        state.word153 = state.word114 ^ state.word153;
        state.word164 = state.word153 ^ state.word164;
        // word58 is overwritten here for the first time, with (word88 & ~word58) ^ word129. The
        // result updates word35, which drives the remaining lines together with word19, word27,
        // word57, word3 and word43.
        state.word58 = state.word88 & ~state.word58;
        state.word58 = state.word129 ^ state.word58;
        state.word35 = state.word58 ^ state.word35;
        state.word161 |= state.word35;
        state.word161 = state.word133 ^ state.word161;
        state.word161 &= state.word43;
        state.word65 &= ~state.word35;
        state.word65 = state.word108 ^ state.word65;
        state.word75 |= state.word35;
        state.word75 = state.word97 ^ state.word75;
        state.word97 = state.word19 & ~state.word35;
        state.word108 = state.word19 & ~state.word97;
        state.word133 = state.word3 | state.word108;
        state.word58 = state.word27 | state.word108;
        state.word108 = state.word27 | state.word108;
        state.word108 = state.word57 & state.word108;
        state.word129 = state.word97 & ~state.word27;
        state.word129 = state.word97 ^ state.word129;
        state.word129 = state.word57 & state.word129;
        state.word157 &= ~state.word35;
        state.word157 = state.word152 ^ state.word157;
        state.word161 = state.word157 ^ state.word161;
        state.word6 = state.word161 ^ state.word6;
        state.word161 = state.word6 | state.word122;
        state.word161 = state.word122 ^ state.word161;
        state.word157 = state.word161 & state.word60;
        state.word161 &= state.word60;
        state.word152 = state.word60 & ~state.word6;
        state.word152 = state.word52 & ~state.word152;
        state.word88 = state.word6 | state.word122;
        state.word153 = state.word88 & ~state.word60;
        state.word88 |= state.word60;
        state.word114 = state.word35 ^ state.word27;
        state.word114 = state.word57 & state.word114;
        state.word160 = state.word35 & ~state.word27;
        state.word160 = state.word19 ^ state.word160;
        state.word160 = state.word57 & ~state.word160;
        state.word160 = state.word19 ^ state.word160;
        state.word160 = state.word3 | state.word160;
        state.word160 = state.word129 ^ state.word160;
        state.word160 &= ~state.word11;
        state.word130 = state.word35 | state.word130;
        state.word130 = state.word59 ^ state.word130;
        state.word130 = state.word43 & ~state.word130;
        state.word130 = state.word65 ^ state.word130;
        // word135 is updated in place. It then serves as an AND-NOT mask on word151, word101,
        // word125 and word2, and as an OR on word112 and word33, producing the new values of
        // word39, word45, word134 and word33.
        state.word135 = state.word130 ^ state.word135;
        state.word151 = state.word151 & ~state.word135;
        state.word151 = state.word13 ^ state.word151;
        state.word39 = state.word151 ^ state.word39;
        state.word101 = state.word101 & ~state.word135;
        state.word101 = state.word164 ^ state.word101;
        state.word45 = state.word101 ^ state.word45;
        state.word101 = state.word2 & ~state.word135;
        state.word112 = state.word135 | state.word112;
        state.word112 = state.word162 ^ state.word112;
        state.word134 = state.word112 ^ state.word134;
        state.word33 |= state.word135;
        state.word33 = state.word150 ^ state.word33;
        state.word33 = state.word33 ^ state.word43;
        state.word125 &= ~state.word135;
        state.word76 = state.word35 | state.word76;
        state.word76 = state.word107 ^ state.word76;
        state.word76 &= state.word43;
        state.word107 = state.word35 ^ state.word19;
        state.word159 = state.word107 ^ state.word159;
        state.word150 = state.word159 ^ state.word57;
        state.word159 = state.word57 | state.word159;
        state.word112 = state.word35 & ~state.word19;
        state.word162 = state.word112 ^ state.word27;
        state.word162 = state.word162 ^ state.word57;
        state.word93 = state.word112 ^ state.word93;
        state.word108 = state.word93 ^ state.word108;
        state.word108 &= ~state.word3;
        state.word164 = state.word112 & ~state.word27;
        state.word151 = state.word112 & ~state.word27;
        state.word151 = state.word97 ^ state.word151;
        state.word58 = state.word112 ^ state.word58;
        state.word13 = state.word57 & ~state.word58;
        state.word13 = state.word151 ^ state.word13;
        state.word108 = state.word13 ^ state.word108;
        state.word58 &= state.word57;
        state.word13 = state.word35 & ~state.word27;
        state.word13 = state.word97 ^ state.word13;
        state.word114 = state.word13 ^ state.word114;
        state.word114 &= ~state.word3;
        state.word13 = state.word35 & ~state.word27;
        state.word13 = state.word57 & ~state.word13;
        state.word151 = state.word27 | state.word35;
        state.word151 = state.word97 ^ state.word151;
        // This is the last step. The word130 written here and the other words written in this
        // final stretch stay in the state after return, since nothing resets them.
        state.word130 = state.word151 | state.word57;
		
	}

}
