/*
 * Holds 496 mutable long words in one package-private final class with no methods, so code in
 * package unnamed reads and writes them as plain fields rather than through an array or accessors.
 */
package unnamed;

/**
 * The 64-bit words that the round steps read and overwrite in place; all start at zero.
 */
final class CipherState {
    /**
     * Each row declares eight words, and 62 rows give 496 fields, roughly 3968 bytes of state per
     * instance. Since no method resets them, a cleared state means a new instance.
     */
    long A, B, D, E, F, G, H, I;
    long J, K, L, M, N, O, P, Q;
    long R, S, T, U, V, W, Y, Z;
    long a, b, c, d, e, g, h, i;
    long j, k, l, m, n, o, p, q;
    long r, s, t, v, w, x, y, z;
    long aA, aB, aC, aD, aE, aF, aH, aI;
    long aJ, aK, aL, aM, aN, aO, aP, aQ;
    long aR, aS, aT, aU, aV, aW, aX, aY;
    long aZ, aa, ab, ac, ad, ae, af, ag;
    long ah, ai, aj, ak, al, am, an, ao;
    long ap, aq, ar, as, at, au, av, aw;
    long ax, ay, az, bA, bB, bC, bD, bE;
    long bG, bH, bI, bJ, bK, bL, bM, bN;
    long bO, bP, bQ, bR, bS, bT, bU, bV;
    long bW, bX, bY, bZ, ba, bb, bc, bd;
    long be, bf, bg, bh, bi, bj, bk, bl;
    long bm, bn, bo, bp, bq, br, bs, bu;
    long bv, bw, bx, by, bz, cA, cB, cC;
    long cD, cE, cF, cG, ca, cb, cc, cd;
    long ce, cf, cg, ch, ci, cj, ck, cl;
    long cm, cn, co, cp, cq, cr, cs, ct;
    /**
     * The reg-prefixed names begin partway through this row and run on to regZ2. Their suffixes
     * skip letters, so their count cannot be read off the names.
     */
    long cu, cv, cw, cx, cy, cz, regA, regB;
    long regC, regD, regE, regF, regG, regH, regI, regJ;
    long regK, regL, regM, regN, regO, regP, regQ, regR;
    long regS, regT, regU, regV, regW, regX, regY, regZ;
    long regA2, regAA, regAB, regAC, regAD, regAE, regAF, regAG;
    long regAH, regAI, regAJ, regAK, regAL, regAM, regAN, regAO;
    long regAP, regAQ, regAR, regAS, regAT, regAU, regAV, regAW;
    long regAX, regAY, regAZ, regAa, regAb, regAc, regAd, regAe;
    long regAg, regAh, regAi, regAj, regAk, regAl, regAm, regAn;
    long regAo, regAp, regAq, regAr, regAs, regAt, regAu, regAv;
    long regAw, regAx, regAy, regAz, regB2, regBA, regBB, regBC;
    long regBD, regBE, regBF, regBG, regBH, regBI, regBJ, regBK;
    long regBL, regBM, regBN, regBO, regBP, regBQ, regBR, regBS;
    long regBT, regBU, regBV, regBW, regBX, regBY, regBZ, regBa;
    long regBb, regBc, regBd, regBe, regBf, regBg, regBh, regBi;
    long regBj, regBk, regBl, regBm, regBn, regBo, regBp, regBq;
    long regBr, regBs, regBt, regBu, regBv, regBw, regBx, regBy;
    long regBz, regC2, regCa, regCb, regCc, regCd, regCe, regCf;
    long regCg, regCh, regCi, regD2, regE2, regF2, regG2, regI2;
    long regJ2, regK2, regL2, regM2, regN2, regO2, regQ2, regR2;
    /**
     * The numbered run starts here at word0 and ends at word164, but numbers such as word21,
     * word24, word42 and word84 are absent. It therefore holds fewer than 165 fields, and a loop
     * by number would not match it.
     */
    long regS2, regU2, regV2, regX2, regY2, regZ2, word0, word1;
    long word2, word3, word4, word5, word6, word7, word8, word9;
    long word10, word11, word12, word13, word14, word15, word16, word17;
    long word18, word19, word20, word22, word23, word25, word26, word27;
    long word28, word29, word30, word31, word32, word33, word34, word35;
    long word36, word37, word38, word39, word40, word41, word43, word45;
    long word46, word47, word48, word49, word50, word51, word52, word53;
    long word54, word55, word56, word57, word58, word59, word60, word61;
    long word62, word63, word64, word65, word66, word67, word68, word69;
    long word70, word71, word72, word73, word74, word75, word76, word77;
    long word78, word79, word80, word81, word82, word85, word86, word87;
    long word88, word89, word91, word92, word93, word94, word95, word96;
    long word97, word98, word99, word100, word101, word102, word103, word104;
    long word105, word106, word107, word108, word110, word111, word112, word113;
    long word114, word115, word116, word118, word119, word120, word121, word122;
    long word123, word124, word125, word126, word127, word128, word129, word130;
    long word131, word132, word133, word134, word135, word136, word137, word138;
    long word139, word140, word141, word142, word143, word144, word145, word146;
    long word147, word149, word150, word151, word152, word153, word154, word155;
    /**
     * No field is volatile and no access is locked, so one instance written by several threads at
     * once would race.
     */
    long word157, word158, word159, word160, word161, word162, word163, word164;
}
