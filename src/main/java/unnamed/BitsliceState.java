/*
 * Holds a fixed block of 154 mutable long fields, slice0 through slice153, with no methods, so any
 * code in package unnamed reads and writes them as plain fields rather than through an array or
 * accessors.
 */
package unnamed;

/**
 * The 64-bit slices that BitslicedTransform reads and overwrites in place; all start at zero.
 */
final class BitsliceState {
    /**
     * Nineteen rows of eight fields plus slice152 and slice153 make 154 fields, about 1232 bytes
     * of data per instance. No method here resets them, so a cleared state needs a new instance.
     */
    long slice0, slice1, slice2, slice3, slice4, slice5, slice6, slice7;
    long slice8, slice9, slice10, slice11, slice12, slice13, slice14, slice15;
    long slice16, slice17, slice18, slice19, slice20, slice21, slice22, slice23;
    long slice24, slice25, slice26, slice27, slice28, slice29, slice30, slice31;
    long slice32, slice33, slice34, slice35, slice36, slice37, slice38, slice39;
    long slice40, slice41, slice42, slice43, slice44, slice45, slice46, slice47;
    long slice48, slice49, slice50, slice51, slice52, slice53, slice54, slice55;
    long slice56, slice57, slice58, slice59, slice60, slice61, slice62, slice63;
    long slice64, slice65, slice66, slice67, slice68, slice69, slice70, slice71;
    long slice72, slice73, slice74, slice75, slice76, slice77, slice78, slice79;
    long slice80, slice81, slice82, slice83, slice84, slice85, slice86, slice87;
    long slice88, slice89, slice90, slice91, slice92, slice93, slice94, slice95;
    long slice96, slice97, slice98, slice99, slice100, slice101, slice102, slice103;
    long slice104, slice105, slice106, slice107, slice108, slice109, slice110, slice111;
    long slice112, slice113, slice114, slice115, slice116, slice117, slice118, slice119;
    long slice120, slice121, slice122, slice123, slice124, slice125, slice126, slice127;
    long slice128, slice129, slice130, slice131, slice132, slice133, slice134, slice135;
    long slice136, slice137, slice138, slice139, slice140, slice141, slice142, slice143;
    long slice144, slice145, slice146, slice147, slice148, slice149, slice150, slice151;
    /**
     * No field is volatile and no access is locked, so two threads writing one instance at once
     * would race.
     */
    long slice152, slice153;
}
