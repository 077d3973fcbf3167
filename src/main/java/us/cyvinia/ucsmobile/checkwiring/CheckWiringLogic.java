/*
 * Works out from per-phase W, var and PF readings how the nine voltage and current wire ends of a
 * three-phase meter are connected, then reports and repairs the wiring. CheckWiringElaboration
 * sorts each phase into a zone, picks the closest of three rotated reference layouts and writes
 * the resulting terminal mapping into static arrays. getCurrentWiringStatus, toFixWiringConf and
 * toFixWiringConfForPhysical each run it first and then read g_MorsettiFinali, so every result
 * reflects only the latest elaboration. getFixWiringSteps works on its own, comparing a configured
 * and an actual nine-entry layout and turning each difference into ordered steps between a
 * turn-off and a turn-on step.
 */
package us.cyvinia.ucsmobile.checkwiring;

import android.content.Context;

import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Nullable;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.model.checkwiring.WiringError;
import us.cyvinia.ucsmobile.model.checkwiring.WiringStatus;
import us.cyvinia.ucsmobile.model.step.CheckWiringStep;
import us.cyvinia.ucsmobile.model.step.SceneStep;
import us.cyvinia.ucsmobile.utils.CollectionUtils;

/**
 * Nine-entry arrays here share one slot layout: 0..2 are V1..V3 and 3..8 are the IN/OUT ends of
 * I1, I2 and I3. In the wiring-configuration arrays, slots 3..5 instead hold current numbers 1..3
 * and slots 6..8 hold 0/1 direction flags for those three currents.
 */
public class CheckWiringLogic {

    // Ingressi & Uscite --------------------------------------------------
    public static int TB_IN_V1=0;
    /**
     * Slot indices into the terminal-layout arrays; each current has its IN slot followed by its
     * OUT slot, so I1 uses 3/4, I2 uses 5/6 and I3 uses 7/8.
     */
    public static int TB_IN_V2=1;
    public static int TB_IN_V3=2;
    public static int TB_IN_I1=3;
    public static int TB_OUT_I1=4;
    public static int TB_IN_I2=5;
    public static int TB_OUT_I2=6;
    public static int TB_IN_I3=7;
    public static int TB_OUT_I3=8;

    /**
     * Identifiers stored per slot in g_InputTrovato: voltages are numbered 1..3 and the six
     * current ends 1..6, in the pairs (1,2), (3,4) and (5,6).
     */
    static int TB_V_1=1;
    static int TB_V_2=2;
    static int TB_V_3=3;
    static int TB_I_1=1;
    static int TB_I_2=2;
    static int TB_I_3=3;
    static int TB_I_4=4;
    static int TB_I_5=5;
    static int TB_I_6=6;

    // Morsetti Input --------------------------------------------------------
    static int _WM15_V1=4;
    /**
     * Physical terminal numbers in slot order, used to build g_MorsettiIniziali: voltages on 4..6,
     * then current pairs 13-14, 15-16 and 17-18, where the odd number is always the IN end and
     * sits at an odd slot index.
     */
    static int _WM15_V2=5;
    static int _WM15_V3=6;
    static int _WM15_I1_in=13;
    static int _WM15_I1_out=14;
    static int _WM15_I2_in=15;
    static int _WM15_I2_out=16;
    static int _WM15_I3_in=17;
    static int _WM15_I3_out=18;

    // parametri di calcolo dal phi
    static float PF_ZONE1_708 =0.708f;
    /**
     * Limits on |PF| that CalcoloZona uses to split each W/var sign quadrant into zones; each
     * quadrant uses its own pair of limits.
     */
    static float PF_ZONE2_258 =0.258f;
    static float PF_ZONE3_966 =0.966f;
    static float PF_ZONE4_707 =0.707f;
    static float PF_ZONE5_259 =0.259f;
    static float PF_ZONE6_965 =0.965f;

    // --- check wiring --------------------------------------
    private static int[] g_BestSolution;
    /**
     * Written by CheckWiringElaboration and read afterwards: g_InputTrovato holds the identifier
     * detected at each slot and g_BestSolution the chosen reference row. Each elaboration replaces
     * both with new arrays.
     */
    private static int[] g_InputTrovato;
    private static int[] g_Phase_TerminaBlock;
    private static int[] conf=new int[9];
    /**
     * Terminal at each slot in the reference wiring. Its nine values are distinct, so in the
     * duplicate check of getCurrentWiringStatus only g_MorsettiFinali can produce more than one
     * match.
     */
    static int[] g_MorsettiIniziali= {_WM15_V1, _WM15_V2, _WM15_V3, _WM15_I1_in, _WM15_I1_out, _WM15_I2_in, _WM15_I2_out, _WM15_I3_in, _WM15_I3_out};
    /**
     * Terminal each slot maps to after elaboration. Unlike the other g_ arrays it is created once
     * and overwritten in place, so a slot the elaboration does not assign keeps its earlier value
     * (0 before any assignment).
     */
    static int[] g_MorsettiFinali= new int[9] ;


    // Zona di fase (A..F) dal segno di W, dal segno di var e dal modulo del PF
    private static char CalcoloZona(boolean w, boolean v, float pf){

        // The W sign and var sign pick a quadrant, and |PF| picks one of two or three zones inside
        // it. Example: w true, v false, |pf| 0.5 is not below 0.259 but is below 0.965, so the
        // result is 'F'. Every path assigns one of 'A'..'F', which is what lets the callers'
        // switches run without a default.
        char PhaseZone='A';

        // Only the magnitude is compared, because the two sign flags already fix the quadrant.
        if (pf<0) pf=-pf;
        if (w) {
            if (v) {
                if (pf>PF_ZONE1_708)
                    PhaseZone= 'A';
                else
                    PhaseZone= 'B';
            } else {
                if (pf<PF_ZONE5_259)
                    PhaseZone= 'E';
                else if (pf<PF_ZONE6_965)
                    PhaseZone= 'F';
                else
                    PhaseZone= 'A';
            }
        } else {  //w<=0
            if (v){
                if (pf<PF_ZONE2_258)
                    PhaseZone= 'B';
                else if (pf<PF_ZONE3_966)
                    PhaseZone= 'C';
                else
                    PhaseZone= 'D';
            } else {
                if (pf>PF_ZONE4_707)
                    PhaseZone= 'D';
                else
                    PhaseZone= 'E';
            }
        }
        return PhaseZone;
    }


    /**
     * Builds g_InputTrovato (the identifier seen at each slot) from the thermomagnetic phase and
     * the three phase zones, then scores it against three rotated reference rows and fills
     * g_MorsettiFinali from the best row. Returns g_InputTrovato itself, not a copy. Returns null
     * when the type is not "3pn" or any of valori[0..5] is not positive; by then the three g_
     * arrays have already been replaced, but g_MorsettiFinali is untouched. A null among those
     * first six entries throws NullPointerException on unboxing.
     */
    public static int[] CheckWiringElaboration(String miotipocollegamentoS, int thermomagneticPhase, final Float[] valori) {

        final int TB_I_1 = 1;
        final int TB_I_2 = 2;
        final int TB_I_3 = 3;
        final int TB_I_4 = 4;
        final int TB_I_5 = 5;
        final int TB_I_6 = 6;

        final int TB_V_1 = 1;
        final int TB_V_2 = 2;
        final int TB_V_3 = 3;

        int conf[] = new int[9];   // configurazione di partenza
        int Vpermutazioni[] = new int[3];  // numero di discordanze per ogni permutazione
        int apermutazione[][] = new int[3][9];

        // New arrays on every call, so an array returned by an earlier call keeps its old
        // contents.
        g_InputTrovato = new int[9];
        g_BestSolution = new int[9];
        g_Phase_TerminaBlock = new int[9];
        for (int i = 0; i < 9; i++) {
            g_BestSolution[i] = 0;
        }

        // Any other connection type stops here, before any slot is filled; g_BestSolution has
        // already been zeroed.
        if (!"3pn".equals(miotipocollegamentoS)) {
            return null;
        }

        // le prime sei misure devono essere positive
        for (int i = 0; i < 6; i++) {
            // Each of the first six readings must be above zero, otherwise no layout is produced.
            if (valori[i] <= 0)
                return null;
        }

        // -------------------------------------------
        // GENERAZIONE IDENTIFICATORE INPUT
        // -------------------------------------------
        if (thermomagneticPhase > 0) {
            // A positive thermomagneticPhase expects voltage order 1,2,3; otherwise V2 and V3 are
            // expected swapped (1,3,2). The same flag also selects between the two I2 and I3
            // tables below.
            g_InputTrovato[TB_IN_V1] = TB_V_1;
            g_InputTrovato[TB_IN_V2] = TB_V_2;
            g_InputTrovato[TB_IN_V3] = TB_V_3;
        } else {
            g_InputTrovato[TB_IN_V1] = TB_V_1;
            g_InputTrovato[TB_IN_V2] = TB_V_3;
            g_InputTrovato[TB_IN_V3] = TB_V_2;
        }

        // ======================================
        // FASE 1 - I1
        // ======================================
        char pz = CalcoloZona((valori[RealTimeValues.e_W1.getValue()]>0), (valori[RealTimeValues.e_var1.getValue()] > 0), valori[RealTimeValues.e_PF1.getValue()]);
        // Each zone assigns the I1 IN/OUT slots one ordered pair of current identifiers. Opposite
        // zones give the same pair reversed: A gives 1,2 and D gives 2,1; B gives 6,5 and E gives
        // 5,6; C gives 3,4 and F gives 4,3.
        switch (pz) {
            case  'A':
                g_InputTrovato[TB_IN_I1] = TB_I_1;    //1
                g_InputTrovato[TB_OUT_I1] = TB_I_2;    //2
                break;
            case 'B':
                g_InputTrovato[TB_IN_I1] = TB_I_6;    //6
                g_InputTrovato[TB_OUT_I1] = TB_I_5;    //5
                break;
            case 'C':
                g_InputTrovato[TB_IN_I1] = TB_I_3;    //3
                g_InputTrovato[TB_OUT_I1] = TB_I_4; //4
                break;
            case 'D':
                g_InputTrovato[TB_IN_I1] = TB_I_2;    //2
                g_InputTrovato[TB_OUT_I1] = TB_I_1; //1
                break;
            case 'E':
                g_InputTrovato[TB_IN_I1] = TB_I_5;    //5
                g_InputTrovato[TB_OUT_I1] = TB_I_6; //6
                break;
            case 'F':
                g_InputTrovato[TB_IN_I1] = TB_I_4;    //4
                g_InputTrovato[TB_OUT_I1] = TB_I_3; //3
                break;
        }

        // ======================================
        // FASE 2 - I2  --> dipende dalla fase
        // ======================================
        pz = CalcoloZona((valori[RealTimeValues.e_W2.getValue()]>0), (valori[RealTimeValues.e_var2.getValue()] > 0), valori[RealTimeValues.e_PF2.getValue()]);

        // Same pattern as I1 with every identifier shifted, wrapping past 6: by +2 when
        // thermomagneticPhase is positive (zone A gives 3,4; B gives 2,1) and by +4 otherwise
        // (zone A gives 5,6; C gives 1,2).
        switch (pz) {

            case  'A':
                if (thermomagneticPhase>0)   {
                    g_InputTrovato[TB_IN_I2] = TB_I_3;    //3
                    g_InputTrovato[TB_OUT_I2] = TB_I_4; //4
                }
                else   {
                    g_InputTrovato[TB_IN_I2] = TB_I_5;
                    g_InputTrovato[TB_OUT_I2] = TB_I_6;
                }
                break;
            case 'B':
                if (thermomagneticPhase>0)   {
                    g_InputTrovato[TB_IN_I2] = TB_I_2;    //2
                    g_InputTrovato[TB_OUT_I2] = TB_I_1;	 // 1
                }
                else   {
                    g_InputTrovato[TB_IN_I2] = TB_I_4;   // 4
                    g_InputTrovato[TB_OUT_I2] = TB_I_3;	 // 3
                }
                break;
            case 'C':
                if (thermomagneticPhase>0)   {
                    g_InputTrovato[TB_IN_I2] = TB_I_5;    // 5
                    g_InputTrovato[TB_OUT_I2] = TB_I_6;	//  6
                }
                else   {
                    g_InputTrovato[TB_IN_I2] = TB_I_1;	 // 1
                    g_InputTrovato[TB_OUT_I2] = TB_I_2;	 // 2
                }
                break;
            case 'D':
                if (thermomagneticPhase>0)   {
                    g_InputTrovato[TB_IN_I2] = TB_I_4;    // 4
                    g_InputTrovato[TB_OUT_I2] = TB_I_3;	 // 3
                }
                else    {
                    g_InputTrovato[TB_IN_I2] = TB_I_6;    // 6
                    g_InputTrovato[TB_OUT_I2] = TB_I_5;	// 5
                }

                break;
            case 'E':
                if (thermomagneticPhase>0)   {
                    g_InputTrovato[TB_IN_I2] = TB_I_1;    // 1
                    g_InputTrovato[TB_OUT_I2] = TB_I_2;	 // 2
                }
                else    {
                    g_InputTrovato[TB_IN_I2] = TB_I_3;    // 3
                    g_InputTrovato[TB_OUT_I2] = TB_I_4;	 // 4
                }
                break;
            case 'F':
                if (thermomagneticPhase>0)   {
                    g_InputTrovato[TB_IN_I2] = TB_I_6;    // 6
                    g_InputTrovato[TB_OUT_I2] = TB_I_5;	// 5
                }
                else    {
                    g_InputTrovato[TB_IN_I2] = TB_I_2;    // 2
                    g_InputTrovato[TB_OUT_I2] = TB_I_1;	// 1
                }
                break;
        }


        // ======================================
        // FASE 3 - I3  --> dipende dalla fase
        // ======================================
        pz = CalcoloZona((valori[RealTimeValues.e_W3.getValue()]>0), (valori[RealTimeValues.e_var3.getValue()] > 0), valori[RealTimeValues.e_PF3.getValue()]);
        // Mirror of the I2 tables: identifiers are shifted by +4 from the I1 table when
        // thermomagneticPhase is positive (zone A gives 5,6) and by +2 otherwise (zone A gives
        // 3,4).
        switch (pz) {

            case  'A':
                if (thermomagneticPhase>0)   {
                    g_InputTrovato[TB_IN_I3] = TB_I_5;    // 5
                    g_InputTrovato[TB_OUT_I3] = TB_I_6;	//  6
                }
                else   {
                    g_InputTrovato[TB_IN_I3] = TB_I_3;
                    g_InputTrovato[TB_OUT_I3] = TB_I_4;
                }
                break;
            case 'B':
                if (thermomagneticPhase>0)   {
                    g_InputTrovato[TB_IN_I3] = TB_I_4;
                    g_InputTrovato[TB_OUT_I3] = TB_I_3;
                }
                else   {
                    g_InputTrovato[TB_IN_I3] = TB_I_2;
                    g_InputTrovato[TB_OUT_I3] = TB_I_1;
                }
                break;
            case 'C':
                if (thermomagneticPhase>0)   {
                    g_InputTrovato[TB_IN_I3] = TB_I_1;
                    g_InputTrovato[TB_OUT_I3] = TB_I_2;
                }
                else  {
                    g_InputTrovato[TB_IN_I3] = TB_I_5;    // 5
                    g_InputTrovato[TB_OUT_I3] = TB_I_6;   // 6
                }
                break;
            case 'D':
                if (thermomagneticPhase>0)   {
                    g_InputTrovato[TB_IN_I3] = TB_I_6;
                    g_InputTrovato[TB_OUT_I3] = TB_I_5;
                }
                else   {
                    g_InputTrovato[TB_IN_I3] = TB_I_4;
                    g_InputTrovato[TB_OUT_I3] = TB_I_3;
                }
                break;
            case 'E':
                if (thermomagneticPhase>0)   {
                    g_InputTrovato[TB_IN_I3] = TB_I_3;
                    g_InputTrovato[TB_OUT_I3] = TB_I_4;
                }
                else  {
                    g_InputTrovato[TB_IN_I3] = TB_I_1;
                    g_InputTrovato[TB_OUT_I3] = TB_I_2;
                }
                break;
            case 'F':
                if (thermomagneticPhase>0)    {
                    g_InputTrovato[TB_IN_I3] = TB_I_2;
                    g_InputTrovato[TB_OUT_I3] = TB_I_1;
                }
                else   {
                    g_InputTrovato[TB_IN_I3] = TB_I_6;
                    g_InputTrovato[TB_OUT_I3] = TB_I_5;
                }
                break;
        }


        // -------------------------------------------
        // GENERAZIONE MATRICE 3 X 9 permutazioni sfalsate
        // -------------------------------------------

        // valore d'ingresso originale
        conf[0] = 1;
        // Row template: voltages 1..3, then current ends 1..6. This equals g_InputTrovato for a
        // positive phase with every zone A, which then scores zero discordances.
        conf[1] = 2;
        conf[2] = 3;
        conf[3] = 1;
        conf[4] = 2;
        conf[5] = 3;
        conf[6] = 4;
        conf[7] = 5;
        conf[8] = 6;

        //  permutazioni sfalsate  tipo     123 231 e 312
        for (int i = 0; i < 3; i++) {
            // Row i adds i to the voltage ids (wrapping past 3) and 2i to the current ids
            // (wrapping past 6). So each row rotates the voltages by one and the current pairs by
            // one pair: row 1 is 2,3,1 | 3,4,5,6,1,2 and row 2 is 3,1,2 | 5,6,1,2,3,4. One
            // subtraction is enough because the largest sums are 5 and 10.
            for (int j = 0; j < 9; j++) {
                if (j < 3)
                    apermutazione[i][j] = (conf[j] + i);
                else
                    apermutazione[i][j] = (conf[j] + i * 2);

                // permuto delle posizioni
                if (j < 3) {
                    if (apermutazione[i][j] >= 4)
                        apermutazione[i][j] = apermutazione[i][j] - 3;
                } else {
                    if (apermutazione[i][j] >= 7)
                        apermutazione[i][j] = apermutazione[i][j] - 6;
                }
            }
        }


        // ----------------------------------------------------
        //  CONTEGGIO DISCORDANZE
        // ----------------------------------------------------

        int somma = 0;
        // Counts, for each row, the slots where the detected identifier differs from the row;
        // somma is reset at the start of each row.
        for (int i = 0; i < 3; i++) {
            somma = 0;
            for (int j = 0; j < 9; j++) {
                if (apermutazione[i][j] != g_InputTrovato[j])
                    somma++;    // Discordanza
            } // j
            // riga finita
            Vpermutazioni[i] = somma;
        }  // i

        // riga con il minor numero di discordanze (a parità vince la prima)
        int rigaMigliore = 1;
        // On a tie the lower row wins. Example: counts {4,2,2}: 2 >= 4 fails, so rigaMigliore
        // stays 1; then 2 >= 2 holds, so rigaTrovata becomes 1, not 2.
        int rigaTrovata = 2;
        if (Vpermutazioni[1] >= Vpermutazioni[0])  rigaMigliore = 0;
        if (Vpermutazioni[2] >= Vpermutazioni[rigaMigliore])  rigaTrovata = rigaMigliore;

        // The chosen row becomes the expected identifier for each slot.
        for (int i = 0; i < 9; i++) {
            g_BestSolution[i] = apermutazione[rigaTrovata][i];
        }

        // FASE 1/2: RIEMPO LA MATRICE DELLA SOLUZIONE (primi 3 canali)
        for (int i=0;i<3;i++) {
            // A voltage slot that already holds its expected identifier keeps its terminal.
            // Otherwise it takes the terminal of the voltage slot j where that identifier was
            // found. Example: detected 1,3,2 against row 1,2,3 gives terminals 4,6,5. If the
            // identifier occurs twice, the last j wins; if it is absent, the slot keeps its
            // previous value.
            if ((g_InputTrovato[i]==(g_BestSolution[i])))    // è uguale
                g_MorsettiFinali[i]= g_MorsettiIniziali[i];
            else
                // cerco  tra la soluzione  il morsetto desiderato
                for (int j=0;j<3;j++) {
                    if ((g_InputTrovato[j]==(g_BestSolution[i])))
                        g_MorsettiFinali[i]= g_MorsettiIniziali[j];
                }
        }

        // FASE 2/2: RIEMPO LA MATRICE DELLA SOLUZIONE (ultimi 6 canali)
        for (int i=3;i<9;i++)  {
            // Same rule for the six current slots, searching only slots 3..8, so current terminals
            // are never exchanged with voltage terminals.
            if ((g_InputTrovato[i]==(g_BestSolution[i])))    // è uguale
                g_MorsettiFinali[i]= g_MorsettiIniziali[i];
            else
                // cerco  tra la soluzione  il morsetto desiderato
                for (int j=3;j<9;j++) {
                    if ((g_InputTrovato[j]==(g_BestSolution[i])))
                        g_MorsettiFinali[i]= g_MorsettiIniziali[j];
                }
        }

        // Callers that only want the side effects on the g_ arrays ignore this value.
        return g_InputTrovato;
    } // ----------------------------------------

    /**
     * Fills zero entries with defaults: voltages 1,2,3 by slot, currents 1,2,3 by slot and
     * direction flags 0. Non-zero entries are copied unchanged. The input needs at least nine
     * entries, and a null entry throws on unboxing.
     */
    private static int[] applyConfDefault( Integer[] currentWiringConf){

        int[] conf=new int[9];
        for(int i=0;i<9;i++){
            if((currentWiringConf[i]) == 0){
                if(i<3)
                    conf[i]=i+1;
                else if(i<6)
                    conf[i]=i-3+1;
                else
                    conf[i]=0;

            } else {
                conf[i] = (currentWiringConf[i]);
            }
        }
        return conf;

    }


    /**
     * Runs the elaboration for its side effects, then returns 2 for an invalid configuration or a
     * duplicated final terminal, 1 if any terminal moves, and 0 otherwise; WiringStatus.valueOf
     * converts the number. If the elaboration stops early, the checks read the g_MorsettiFinali
     * left by an earlier call.
     */
    public static WiringStatus getCurrentWiringStatus(int thermomagneticPhase, final Float[] measurements, final Integer[] currentWiringConf){

        int segno[]=new int[9];
        //Set PEREQUATION
        CheckWiringElaboration("3pn", thermomagneticPhase ,measurements);
        // Set IU
        int conf[]=applyConfDefault(currentWiringConf);


        // Starts at 0, and each check below can only raise it. Voltage and current numbers must
        // each sum to 6 after defaults; the default 1,2,3 gives exactly 6.
        int status= 0;
        // check correttezza
        if(conf[0] + conf[1] +conf[2] !=6)
            status=2;
        if(conf[3] + conf[4] +conf[5] !=6)
            status=2;

        // Direction flags are checked on the raw input, so only 0 and 1 pass.
        for(int i=6;i<9;i++){
            if(currentWiringConf[i]>1 || currentWiringConf[i]<0){
                status=2;
                break;
            }
        }

        //check saturazioni
        for(int j=0;j<9;j++){
            // idxCopy gives the anonymous predicates a final copy of j. Each list gathers the
            // entries equal to entry j, and a size above one means two slots share a terminal.
            final int idxCopy=j;
            List<Integer> idWithSameMorsetto= Lists.newArrayList(Iterables.filter(Lists.newArrayList(CollectionUtils.toConvertInteger(g_MorsettiIniziali)), new Predicate<Integer>(){

                @Override
                public boolean apply(@Nullable Integer input) {
                    return input.intValue()==(g_MorsettiIniziali[idxCopy]);
                }
            }));
            List<Integer> idWithSameMorsettoFin= Lists.newArrayList(Iterables.filter(Lists.newArrayList(CollectionUtils.toConvertInteger(g_MorsettiFinali)), new Predicate<Integer>(){

                @Override
                public boolean apply(@Nullable Integer input) {
                    return input.intValue()==(g_MorsettiFinali[idxCopy]);
                }
            }));
            if(idWithSameMorsetto.size()>1 || idWithSameMorsettoFin.size()>1) {
                //saturazione morsetto!
                status=2;
                break;
            }
        }

        //check invertiti
        if (status < 2) {
            // Only reached when the configuration is valid; the first slot whose terminal changes
            // sets 1 and ends the loop.
            for (int i = 0; i < 9; i++) {
                if (g_MorsettiIniziali[i] != g_MorsettiFinali[i]) {
                    // calcola segno
                    segno[i]=g_MorsettiIniziali[i]-g_MorsettiFinali[i];
                    status = 1;
                    break;
                }
            }
        }

        return WiringStatus.valueOf(status);

    }


    /**
     * Turns a configuration into the terminal expected at each of the nine slots. Voltage id v
     * goes to terminal v+3, and current c goes to the pair (2c+11, 2c+12), swapped when its
     * direction flag is 1. Raw values are used, so zeros are not replaced by defaults.
     */
    public static Integer[] getAppliedWiringConf(final Integer[] originalConf){

        // Ritorna la conf  come applicata fisicamente per test morsetti
        Integer[] appliedConf=new Integer[9];
        for(int i=0;i<6;i++){


            if(i<3){
                // Voltage ids 1..3 become terminals 4..6, matching the _WM15_V constants.
                appliedConf[i]=(originalConf[i]+3);
            }

            else{
                // The flag for current slot i (3..5) lives at slot i+3; getId gives the IN slot of
                // that current's pair (3, 5 or 7).
                boolean inverted=(originalConf[i+3])==1;
                // Example: slot 4 holding current 2 with flag 0 gives appliedConf[5]=15 and
                // appliedConf[6]=16; with flag 1 it gives 16 and 15.
                appliedConf[getId(i)]=(((originalConf[i]-1)*2)+(inverted?14:13));
                appliedConf[getId(i)+1]=(((originalConf[i]-1)*2)+(inverted?13:14));
            }


        }
        return appliedConf;
    }

    /**
     * Builds the configuration that matches the wiring found, starting from the terminals the
     * current configuration physically implies (getAppliedWiringConf) and locating each of them in
     * g_MorsettiFinali. Slots that no branch writes stay null.
     */
    public static Integer[] toFixWiringConfForPhysical(int thermomagneticPhase, final Float[] measurements, final Integer[] currentWiringConf){
        // Called only so that g_MorsettiFinali is refreshed; its status result is not needed here.
        getCurrentWiringStatus( thermomagneticPhase, measurements, currentWiringConf);
        Integer[] correctedWiringConf=new Integer[9];


        // Set IU
        int conf[] = new int[9];
        // Same defaulting as applyConfDefault: zero entries become 1,2,3 / 1,2,3 / 0.
        for(int i=0;i<9;i++){
            if((currentWiringConf[i]) == 0){
                if(i<3)
                    conf[i]=i+1;
                else if(i<6)
                    conf[i]=i-3+1;
                else
                    conf[i]=0;

            } else {
                conf[i] = (currentWiringConf[i]);
            }
        }

        // Built from the raw configuration, which getAppliedWiringConf needs because it reads the
        // direction flags as stored.
        Integer[] appliedConf=getAppliedWiringConf( currentWiringConf);

        // Copied to Integer[] so that Arrays.asList(...).indexOf can search it by value.
        Integer[] morsetti=CollectionUtils.toConvertInteger(g_MorsettiFinali).clone();

        // trova voltage con nuovo cablaggio

        for(int i=0;i<3;i++){
            // A voltage whose applied terminal already sits at its slot keeps its value; otherwise
            // its defaulted value moves to the slot where that terminal now appears.
            if(appliedConf[i].equals(morsetti[i])){
                // No modification
                correctedWiringConf[i]=currentWiringConf[i];
            } else {
                //Move
                int newTBPosition=Arrays.asList(morsetti).indexOf(appliedConf[i]);
                // indexOf returns -1 when the terminal is not found, and this write then throws
                // ArrayIndexOutOfBoundsException.
                correctedWiringConf[newTBPosition]=conf[i];
            }
        }

        // currents
        for(int i=0;i<3;i++){

            // Each current is judged by its IN terminal at slot 3+2i; when it has not moved, both
            // its current number and its direction flag are kept.
            if(appliedConf[3+i*2].equals(morsetti[3+i*2])){

                // No modification
                correctedWiringConf[i+3]=currentWiringConf[i+3];
                correctedWiringConf[i+3+3]=currentWiringConf[i+3+3];

            } else {
                int newTBPosition=-1;
                //position
                int newTBPositionIN=Arrays.asList(morsetti).indexOf(appliedConf[3+i*2]);
                // Terminal slots 3/4, 5/6 and 7/8 map to configuration slots 3, 4 and 5. Any other
                // index leaves -1, and the writes below then throw ArrayIndexOutOfBoundsException.
                switch (newTBPositionIN){
                    case 3:
                    case 4:
                        newTBPosition=3;    // I1
                        break;
                    case 5:
                    case 6:
                        newTBPosition=4;   //I2
                        break;
                    case 7:
                    case 8:
                        newTBPosition=5;    //I3
                        break;
                    default:
                        break;
                }
                correctedWiringConf[newTBPosition]=conf[3+i];
               // IN terminals are odd and sit at odd slot indices, so equal parity means the IN
               // end landed on an IN slot and the direction is kept. Example: terminal 13 found at
               // index 4 differs in parity, so the flag flips.
               if((appliedConf[3+i*2] % 2) == newTBPositionIN % 2){
                   correctedWiringConf[newTBPosition+3]=conf[3+3+i];

               } else {
                   // Flip: 0 becomes 1, and any other value becomes 0.
                   correctedWiringConf[newTBPosition+3] = conf[3+3+i]==0 ? 1 : 0;
               }
            }
        }

        // Slots not written by either loop are still null.
        return correctedWiringConf;
    }

    /**
     * Like toFixWiringConfForPhysical, but it measures the movement of each reference terminal in
     * g_MorsettiIniziali instead of terminals derived from the configuration, and it takes the
     * values to place from applyConfDefault.
     */
    public static Integer[] toFixWiringConf(int thermomagneticPhase, final Float[] measurements, final Integer[] currentWiringConf){
        getCurrentWiringStatus( thermomagneticPhase, measurements, currentWiringConf);
        Integer[] correctedWiringConf=new Integer[9];


        // Set IU
        int conf[] = new int[9];
        for(int i=0;i<9;i++){
            if((currentWiringConf[i]) == 0){
                if(i<3)
                    conf[i]=i+1;
                else if(i<6)
                    conf[i]=i-3+1;
                else
                    conf[i]=0;

            } else {
                conf[i] = (currentWiringConf[i]);
            }
        }

        int conf_default[] = applyConfDefault(currentWiringConf);

        // Reference terminals, compared slot by slot with the elaborated ones.
        Integer[] morsetti=CollectionUtils.toConvertInteger(g_MorsettiIniziali).clone();
        Integer[] morsettiFinali=CollectionUtils.toConvertInteger(g_MorsettiFinali).clone();

        // trova voltage con nuovo cablaggio

        for(int i=0;i<3;i++){
            // Unmoved voltage keeps its raw value; a moved one carries its defaulted value to the
            // slot where its reference terminal now sits.
            if(morsetti[i].equals(morsettiFinali[i])){
                // No modification
                correctedWiringConf[i]=currentWiringConf[i];
            } else {
                //Move
                int newTBPosition=Arrays.asList(morsettiFinali).indexOf(morsetti[i]);
                correctedWiringConf[newTBPosition]=conf_default[i];
            }
        }

        // currents
        for(int i=0;i<3;i++){

            // Same IN-terminal lookup as in the physical variant, with the same slot mapping and
            // -1 fallback.
            if(morsetti[3+i*2].equals(morsettiFinali[3+i*2])){

                // No modification
                correctedWiringConf[i+3]=currentWiringConf[i+3];
                correctedWiringConf[i+3+3]=currentWiringConf[i+3+3];

            } else {
                int newTBPosition=-1;
                //position
                int newTBPositionIN=Arrays.asList(morsettiFinali).indexOf(morsetti[3+i*2]);
                switch (newTBPositionIN){
                    case 3:
                    case 4:
                        newTBPosition=3;    // I1
                        break;
                    case 5:
                    case 6:
                        newTBPosition=4;   //I2
                        break;
                    case 7:
                    case 8:
                        newTBPosition=5;    //I3
                        break;
                    default:
                        break;
                }
                correctedWiringConf[newTBPosition]=conf_default[3+i];
                // Reference IN terminals 13, 15 and 17 are odd at odd indices, so a parity
                // mismatch means the pair was reversed and the direction flag flips.
                if((morsetti[3+i*2] % 2) == newTBPositionIN % 2){
                    correctedWiringConf[newTBPosition+3]=conf_default[3+3+i];

                } else {
                    correctedWiringConf[newTBPosition+3] = conf_default[3+3+i]==0 ? 1 : 0;
                }
            }
        }

        return correctedWiringConf;
    }

    /**
     * Maps current configuration slots 3, 4 and 5 to the IN-terminal slot of their pair (3, 5, 7);
     * any other value gives 0.
     */
    private static int getId(int i) {
        switch (i){
            case 3:return 3;
            case 4:return 5;
            case 5:return 7;
        }
        return 0;
    }

    /**
     * Compares the configured layout with the actual cable layout (both nine entries: voltages,
     * currents, directions) and collects WiringError entries, then turns them into steps. A
     * rotation of all three voltages or all three currents becomes a chain of single moves;
     * otherwise swaps and inversions become pairwise steps. Swap positions are 0-based (value
     * minus 1) unless noted.
     */
    public static List<SceneStep> getFixWiringSteps(Context context, List<Integer> deviceModbusConfiguration, List<Integer> deviceCableSituation){
        List<WiringError> errors=Lists.newArrayList();
        // voltages
        for(int i=0;i<3;i++){
            // Voltage ids are compared slot by slot; equal slots produce no error.
            final Integer wireToCheck=deviceCableSituation.get(i);
            if(!wireToCheck.equals(deviceModbusConfiguration.get(i))){
                // Configured slot where the wire found at slot i belongs; -1 if that id is absent
                // from the configuration.
                int position=Iterables.indexOf(deviceModbusConfiguration.subList(0,3), new Predicate<Integer>(){

                    @Override
                    public boolean apply(Integer input) {
                        return input.equals(wireToCheck);
                    }
                });
                // When at least one voltage slot matches, the differences are treated as pairwise
                // swaps; when all three differ, every mismatch is recorded as part of a rotation.
                if(!isNotTripleCase(deviceCableSituation.subList(0,3),deviceModbusConfiguration.subList(0,3))){
                    final int pos=i;
                    // A swap appears twice, once from each side, so an entry with the same pair in
                    // either order suppresses the second one. Example: cable 2,1,3 against
                    // configuration 1,2,3 adds (1,0) at i=0 and skips (0,1) at i=1.
                    if(!Iterables.tryFind(errors, new Predicate<WiringError>() {
                        @Override
                        public boolean apply(@Nullable WiringError input) {
                            return (input.getIntialPosition().equals(deviceCableSituation.get(pos)-1)
                                    && input.getToSwapPosition().equals(deviceModbusConfiguration.get(pos)-1)) ||
                                    (input.getIntialPosition().equals(deviceModbusConfiguration.get(pos)-1)
                                            && input.getToSwapPosition().equals(deviceCableSituation.get(pos)-1));
                        }
                    }).isPresent()) {
                        // The last argument is true when the wire at slot position is not the one
                        // configured for slot i, that is when the two slots do not simply swap; in
                        // the example above it is false. position -1 would make get throw
                        // IndexOutOfBoundsException.
                        errors.add(new WiringError(deviceCableSituation.get(i) - 1, deviceModbusConfiguration.get(i) - 1,
                                true,
                                false,
                                !deviceCableSituation.get(position).equals(deviceModbusConfiguration.get(i))));
                    }
                } else {
                    // In a rotation all three slots add an entry without any duplicate check,
                    // which gives the count of three that the step builder expects.
                    errors.add(new WiringError(deviceCableSituation.get(i)-1, deviceModbusConfiguration.get(i)-1,
                            true,
                            false,
                            true));

                }
            }
        }
        // currents
        for(int i=3;i<6;i++){
            // Current numbers are handled the same way as voltages, with positions relative to
            // slot 3.
            final Integer wireToCheck=deviceCableSituation.get(i);
            if(!wireToCheck.equals(deviceModbusConfiguration.get(i))){
                int position=Iterables.indexOf(deviceModbusConfiguration.subList(3,6), new Predicate<Integer>(){

                    @Override
                    public boolean apply(Integer input) {
                        return input.equals(wireToCheck);
                    }
                });
                // First device slot carrying this wire, normally i-3 itself; in the rotation case
                // it is used to find that slot's direction flag.
                int positionOnDevice=Iterables.indexOf(deviceCableSituation.subList(3,6), new Predicate<Integer>(){

                    @Override
                    public boolean apply(Integer input) {
                        return input.equals(wireToCheck);
                    }
                });
                if(!isNotTripleCase(deviceCableSituation.subList(3,6),deviceModbusConfiguration.subList(3,6))){
                    //Switch Current
                    final int pos=i;
                    // Only current entries count as duplicates, because voltage and current errors
                    // share the 0..2 position numbering.
                    if(!Iterables.tryFind(errors, new Predicate<WiringError>() {
                        @Override
                        public boolean apply(@Nullable WiringError input) {
                            return (input.getIntialPosition().equals(deviceCableSituation.get(pos)-1)
                                            && input.getToSwapPosition().equals(deviceModbusConfiguration.get(pos)-1) && !input.isVoltage()) ||
                                    (input.getIntialPosition().equals(deviceModbusConfiguration.get(pos)-1)
                                            && input.getToSwapPosition().equals(deviceCableSituation.get(pos)-1) && !input.isVoltage());
                        }
                    }).isPresent()) {
                        // Shifts to the direction slot (6..8) of the configured position, so the
                        // inversion flag compares directions where the wire should end up.
                        position+=6;
                        boolean isInverted=!deviceCableSituation.get(position).equals(deviceModbusConfiguration.get(position));
                        errors.add(new WiringError(deviceCableSituation.get(i) - 1, deviceModbusConfiguration.get(i) - 1,
                                false,
                                isInverted));
                    }
                } else {
                    // Rotation entries use slot positions (i-3 and position) instead of values
                    // minus 1, and compare the direction flags at the device slot.
                    int currentPos=6+positionOnDevice;
                    errors.add(new WiringError(i - 3, position,
                            false,
                            !deviceCableSituation.get(currentPos).equals(deviceModbusConfiguration.get( currentPos)),
                            true));
                }
            }
        }
        // check directions
        for(int i=6;i<9;i++){
            // A differing direction flag adds an entry whose initial and target position are both
            // the configured current minus 1. Its equal positions keep it out of the swap steps,
            // so later it yields only an inversion step.
            if(!deviceCableSituation.get(i).equals(deviceModbusConfiguration.get(i))) {
                errors.add(new WiringError(deviceModbusConfiguration.get(i-3)-1,deviceModbusConfiguration.get((i-3))-1,
                        false,
                        true));
            }
        }
        //Compose steps
        List<SceneStep> stepList = Lists.newArrayList();
        // Every list starts with a turn-off step and ends with a turn-on step, even when no errors
        // were found.
        stepList.add(new CheckWiringStep(context.getString(R.string.label_check_wiring_turnoff_device),
                "",
                context.getString(R.string.label_check_wiring_turnoff_device_description),
                "load_off"));

        // Rotation entries are handled as chains; 3 means one rotation and 6 means a voltage
        // rotation plus a current rotation. Any other count adds nothing between the turn-off and
        // turn-on steps.
        List<WiringError> tripleCaseErrors=Lists.newArrayList(Iterables.filter(errors, new Predicate<WiringError>() {
            @Override
            public boolean apply(@Nullable WiringError input) {
                return input.isTripleCase();
            }
        }));
        if(tripleCaseErrors.size()>0){
            switch (tripleCaseErrors.size()){
                case 3:


                    // Voltage rotation: the moves are ordered so that each starts where the
                    // previous one ended. Example: cable 2,3,1 against 1,2,3 gives
                    // (1,0),(2,1),(0,2); entry 1 does not start at 0, so the order is entry 0,
                    // entry 2, entry 1, i.e. 1→0, 0→2, 2→1.
                    if(tripleCaseErrors.get(0).isVoltage()){
                        stepList.add(new CheckWiringStep(String.format(context.getString(R.string.label_voltage_clamp_wrong),tripleCaseErrors.get(0).getIntialPosition()+4),
                                "",
                                String.format(context.getString(R.string.label_voltage_clamp_wrong_description),
                                        tripleCaseErrors.get(0).getIntialPosition()+4,
                                        tripleCaseErrors.get(0).getToSwapPosition()+4),
                                getVoltageMorsettiThumbnail(tripleCaseErrors.get(0))));
                        if(tripleCaseErrors.get(1).getIntialPosition().equals(tripleCaseErrors.get(0).getToSwapPosition())){
                            stepList.add(new CheckWiringStep(String.format(context.getString(R.string.label_voltage_clamp_wrong),tripleCaseErrors.get(1).getIntialPosition()+4),
                                    "",
                                    String.format(context.getString(R.string.label_voltage_clamp_wrong_description),
                                            tripleCaseErrors.get(1).getIntialPosition()+4,
                                            tripleCaseErrors.get(1).getToSwapPosition()+4),
                                    getVoltageMorsettiThumbnail(tripleCaseErrors.get(1))));
                            stepList.add(new CheckWiringStep(String.format(context.getString(R.string.label_voltage_clamp_wrong),tripleCaseErrors.get(2).getIntialPosition()+4),
                                    "",
                                    String.format(context.getString(R.string.label_voltage_clamp_wrong_description),
                                            tripleCaseErrors.get(2).getIntialPosition()+4,
                                            tripleCaseErrors.get(2).getToSwapPosition()+4),
                                    getVoltageMorsettiThumbnail(tripleCaseErrors.get(2))));
                        } else {
                            stepList.add(new CheckWiringStep(String.format(context.getString(R.string.label_voltage_clamp_wrong),tripleCaseErrors.get(2).getIntialPosition()+4),
                                    "",
                                    String.format(context.getString(R.string.label_voltage_clamp_wrong_description),
                                            tripleCaseErrors.get(2).getIntialPosition()+4,
                                            tripleCaseErrors.get(2).getToSwapPosition()+4),
                                    getVoltageMorsettiThumbnail(tripleCaseErrors.get(2))));
                            stepList.add(new CheckWiringStep(String.format(context.getString(R.string.label_voltage_clamp_wrong),tripleCaseErrors.get(1).getIntialPosition()+4),
                                    "",
                                    String.format(context.getString(R.string.label_voltage_clamp_wrong_description),
                                            tripleCaseErrors.get(1).getIntialPosition()+4,
                                            tripleCaseErrors.get(1).getToSwapPosition()+4),
                                    getVoltageMorsettiThumbnail(tripleCaseErrors.get(1))));
                        }
                        // With the voltages rotated, the remaining current differences are listed
                        // as pairwise swaps plus separate inversion steps; inversion-only entries
                        // are skipped by the position test.
                        for(WiringError error: errors){
                            if(!error.isVoltage() && !error.isTripleCase() && !error.getIntialPosition().equals(error.getToSwapPosition())){
                                stepList.add(new CheckWiringStep(String.format(context.getString(R.string.label_current_clamps_wrong),
                                        getMorsettiNamingInitial(error),
                                        getMorsettiNamingDestinationToSwap(error)),
                                        "",
                                        String.format(context.getString(R.string.label_current_clamps_wrong_description),
                                                getMorsettiNamingInitial(error),
                                                getMorsettiNamingDestinationToSwap(error)),
                                        getCurrentMorsettiBinaryThumbnail(error, false, false)));
                            }
                            if(!error.isVoltage() && error.isInverted()){
                                stepList.add(new CheckWiringStep(String.format(context.getString(R.string.label_invert_current_clamps),getMorsettiNamingInitialToSwap(error)),
                                        "",
                                        String.format(context.getString(R.string.label_move_current_clamps_description),
                                                getMorsettiNamingInitialToSwap(error),
                                                getMorsettiNamingDestinationToSwap(error)),
                                        getCurrentDirectionMorsettiThumbnail(error)));
                            }
                        }

                    } else {
                        // The first four assignments are replaced by the next four. In the end,
                        // Second/Third Dest hold the target pair names and Origin the initial
                        // ones, used as text from destination back to origin.
                        String namingSecondDest=getMorsettiNamingInitial(tripleCaseErrors.get(1));
                        String namingThirdDest=getMorsettiNamingDestinationToSwap(tripleCaseErrors.get(1));
                        String namingSecondOrigin=getMorsettiNamingInitial(tripleCaseErrors.get(2));
                        String namingThirdOrigin=getMorsettiNamingDestinationToSwap(tripleCaseErrors.get(2));
                        namingSecondDest=getMorsettiNamingDestinationToSwap(tripleCaseErrors.get(1));
                        namingSecondOrigin=getMorsettiNamingInitial(tripleCaseErrors.get(1));
                        namingThirdDest=getMorsettiNamingDestinationToSwap(tripleCaseErrors.get(2));
                        namingThirdOrigin=getMorsettiNamingInitial(tripleCaseErrors.get(2));
                        // Current rotation: the first move is shown reversed (from target back to
                        // origin). The chain test is the same as for voltages, but the order of
                        // the other two is swapped to match the reversed direction.
                        stepList.add(getCurrentTripleCaseStep(context,tripleCaseErrors.get(0),true));
                        if(tripleCaseErrors.get(1).getIntialPosition().equals(tripleCaseErrors.get(0).getToSwapPosition())){
                            stepList.add(new CheckWiringStep(String.format(context.getString(R.string.label_current_clamp_wrong),namingThirdDest),
                                    "",
                                    String.format(context.getString(R.string.label_move_current_clamps_description),
                                            namingThirdDest,
                                            namingThirdOrigin),
                                    getCurrentMorsettiThumbnail(tripleCaseErrors.get(2),true)));
                            stepList.add(new CheckWiringStep(String.format(context.getString(R.string.label_current_clamp_wrong),namingSecondDest),
                                    "",
                                    String.format(context.getString(R.string.label_move_current_clamps_description),
                                            namingSecondDest,
                                            namingSecondOrigin),
                                    getCurrentMorsettiThumbnail(tripleCaseErrors.get(1),true)));
                        } else {

                            stepList.add(new CheckWiringStep(String.format(context.getString(R.string.label_current_clamp_wrong),namingSecondDest),
                                    "",
                                    String.format(context.getString(R.string.label_move_current_clamps_description),
                                            namingSecondDest,
                                            namingSecondOrigin),
                                    getCurrentMorsettiThumbnail(tripleCaseErrors.get(1),true)));
                            stepList.add(new CheckWiringStep(String.format(context.getString(R.string.label_current_clamp_wrong),namingThirdDest),
                                    "",
                                    String.format(context.getString(R.string.label_move_current_clamps_description),
                                            namingThirdDest,
                                            namingThirdOrigin),
                                    getCurrentMorsettiThumbnail(tripleCaseErrors.get(2),true)));

                        }
                        // Any pairwise voltage swaps that accompany the current rotation follow
                        // the chain.
                        for(WiringError error: errors){
                            if(error.isVoltage() && !error.isTripleCase()){
                                stepList.add(new CheckWiringStep(String.format(context.getString(R.string.label_voltage_clamps_wrong), error.getIntialPosition() + 4,
                                        error.getToSwapPosition() + 4),
                                        "",
                                        String.format(context.getString(R.string.label_voltage_clamps_wrong_description),
                                                error.getIntialPosition() + 4,
                                                error.getToSwapPosition() + 4),
                                        getVoltageBinaryMorsettiThumbnail(error)));
                            }
                        }
                    }
                    break;

                // Assumes entries 0..2 come from the voltage loop and 3..5 from the current loop,
                // which is the order the error list is built in. Each chain is ordered by the same
                // test as in the three-entry case.
                case 6:
                    stepList.add(new CheckWiringStep(String.format(context.getString(R.string.label_voltage_clamp_wrong),tripleCaseErrors.get(0).getIntialPosition()+4),
                            "",
                            String.format(context.getString(R.string.label_voltage_clamp_wrong_description),
                                    tripleCaseErrors.get(0).getIntialPosition()+4,
                                    tripleCaseErrors.get(0).getToSwapPosition()+4),
                            getVoltageMorsettiThumbnail(tripleCaseErrors.get(0))));

                    if(tripleCaseErrors.get(1).getIntialPosition().equals(tripleCaseErrors.get(0).getToSwapPosition())){
                        stepList.add(new CheckWiringStep(String.format(context.getString(R.string.label_voltage_clamp_wrong),tripleCaseErrors.get(1).getIntialPosition()+4),
                                "",
                                String.format(context.getString(R.string.label_voltage_clamp_wrong_description),
                                        tripleCaseErrors.get(1).getIntialPosition()+4,
                                        tripleCaseErrors.get(1).getToSwapPosition()+4),
                                getVoltageMorsettiThumbnail(tripleCaseErrors.get(1))));

                        stepList.add(new CheckWiringStep(String.format(context.getString(R.string.label_voltage_clamp_wrong),tripleCaseErrors.get(2).getIntialPosition()+4),
                                "",
                                String.format(context.getString(R.string.label_voltage_clamp_wrong_description),
                                        tripleCaseErrors.get(2).getIntialPosition()+4,
                                        tripleCaseErrors.get(2).getToSwapPosition()+4),
                                getVoltageMorsettiThumbnail(tripleCaseErrors.get(2))));
                    } else {
                        stepList.add(new CheckWiringStep(String.format(context.getString(R.string.label_voltage_clamp_wrong),tripleCaseErrors.get(2).getIntialPosition()+4),
                                "",
                                String.format(context.getString(R.string.label_voltage_clamp_wrong_description),
                                        tripleCaseErrors.get(2).getIntialPosition()+4,
                                        tripleCaseErrors.get(2).getToSwapPosition()+4),
                                getVoltageMorsettiThumbnail(tripleCaseErrors.get(2))));

                        stepList.add(new CheckWiringStep(String.format(context.getString(R.string.label_voltage_clamp_wrong),tripleCaseErrors.get(1).getIntialPosition()+4),
                                "",
                                String.format(context.getString(R.string.label_voltage_clamp_wrong_description),
                                        tripleCaseErrors.get(1).getIntialPosition()+4,
                                        tripleCaseErrors.get(1).getToSwapPosition()+4),
                                getVoltageMorsettiThumbnail(tripleCaseErrors.get(1))));
                    }
                    // Here the current moves are shown forward, unlike in the three-entry
                    // current-only case.
                    stepList.add(getCurrentTripleCaseStep(context, tripleCaseErrors.get(3)));
                    if(tripleCaseErrors.get(4).getIntialPosition().equals(tripleCaseErrors.get(3).getToSwapPosition())){
                        stepList.add(new CheckWiringStep(String.format(context.getString(R.string.label_current_clamp_wrong),getMorsettiNamingInitial(tripleCaseErrors.get(4))),
                                "",
                                String.format(context.getString(R.string.label_move_current_clamps_description),
                                        getMorsettiNamingInitial(tripleCaseErrors.get(4)),
                                        getMorsettiNamingDestinationToSwap(tripleCaseErrors.get(4))),
                                getCurrentMorsettiThumbnail(tripleCaseErrors.get(4))));

                        stepList.add(new CheckWiringStep(String.format(context.getString(R.string.label_current_clamp_wrong),getMorsettiNamingInitial(tripleCaseErrors.get(5))),
                                "",
                                String.format(context.getString(R.string.label_move_current_clamps_description),
                                        getMorsettiNamingInitial(tripleCaseErrors.get(5)),
                                        getMorsettiNamingDestinationToSwap(tripleCaseErrors.get(5))),
                                getCurrentMorsettiThumbnail(tripleCaseErrors.get(5))));
                    } else {
                        stepList.add(new CheckWiringStep(String.format(context.getString(R.string.label_current_clamp_wrong),getMorsettiNamingInitial(tripleCaseErrors.get(5))),
                                "",
                                String.format(context.getString(R.string.label_move_current_clamps_description),
                                        getMorsettiNamingInitial(tripleCaseErrors.get(5)),
                                        getMorsettiNamingDestinationToSwap(tripleCaseErrors.get(5))),
                                getCurrentMorsettiThumbnail(tripleCaseErrors.get(5))));
                        stepList.add(new CheckWiringStep(String.format(context.getString(R.string.label_current_clamp_wrong),getMorsettiNamingInitial(tripleCaseErrors.get(4))),
                                "",
                                String.format(context.getString(R.string.label_move_current_clamps_description),
                                        getMorsettiNamingInitial(tripleCaseErrors.get(4)),
                                        getMorsettiNamingDestinationToSwap(tripleCaseErrors.get(4))),
                                getCurrentMorsettiThumbnail(tripleCaseErrors.get(4))));
                    }
                    break;
            }

        } else {
            // Collects inversion-only entries already folded into a swap step, so they do not get
            // their own inversion step.
            List<WiringError> alreadyHandled=Lists.newArrayList();
            for(final WiringError currentStep:errors){
                // Entries with equal positions are pure direction changes and are handled only by
                // the inversion block below.
                if(!currentStep.getIntialPosition().equals(currentStep.getToSwapPosition())) {
                    if (currentStep.isVoltage()) {
                        stepList.add(new CheckWiringStep(String.format(context.getString(R.string.label_voltage_clamps_wrong), currentStep.getIntialPosition() + 4,
                                currentStep.getToSwapPosition() + 4),
                                "",
                                String.format(context.getString(R.string.label_voltage_clamps_wrong_description),
                                        currentStep.getIntialPosition() + 4,
                                        currentStep.getToSwapPosition() + 4),
                                getVoltageBinaryMorsettiThumbnail(currentStep)));
                    } else {
                        // Inversion-only entries are appended after all swap entries, so a swap
                        // seen here can claim the inversion at its origin or target before the
                        // loop reaches that entry.
                        Optional<WiringError> currentStepInverting = Iterables.tryFind(errors, new Predicate<WiringError>() {
                            @Override
                            public boolean apply(@Nullable WiringError input) {
                                return input.getIntialPosition().equals(input.getToSwapPosition()) && input.getIntialPosition().equals(currentStep.getIntialPosition());

                            }
                        });
                        if(currentStepInverting.isPresent()){
                            alreadyHandled.add(currentStepInverting.get());
                        }

                        Optional<WiringError> currentStepToSwapInverting = Iterables.tryFind(errors, new Predicate<WiringError>() {
                            @Override
                            public boolean apply(@Nullable WiringError input) {
                                return input.getIntialPosition().equals(input.getToSwapPosition()) && input.getToSwapPosition().equals(currentStep.getToSwapPosition());
                            }
                        });
                        if(currentStepToSwapInverting.isPresent()){
                            alreadyHandled.add(currentStepToSwapInverting.get());
                        }

                        // The thumbnail marks the origin as inverted from the entry's own flag and
                        // the target as inverted if a pure inversion exists at the target
                        // position.
                        stepList.add(new CheckWiringStep(String.format(context.getString(R.string.label_current_clamps_wrong),
                                getMorsettiNamingInitial(currentStep),
                                getMorsettiNamingDestinationToSwap(currentStep)),
                                "",
                                String.format(context.getString(R.string.label_current_clamps_wrong_description),
                                        getMorsettiNamingInitial(currentStep),
                                        getMorsettiNamingDestinationToSwap(currentStep)),
                                getCurrentMorsettiBinaryThumbnail(currentStep,
                                        currentStep.isInverted(),
                                        Iterables.tryFind(errors, new Predicate<WiringError>() {
                                            @Override
                                            public boolean apply(@Nullable WiringError input) {
                                                return input.getToSwapPosition().equals(currentStep.getToSwapPosition()) && input.getIntialPosition().equals(input.getToSwapPosition());
                                            }
                                        }).isPresent())));
                    }
                }

                // Runs for swap entries and pure inversions alike; an inverted current gets its
                // own step unless an entry with the same origin or target was claimed by a swap.
                if(!currentStep.isVoltage() && (currentStep.isInverted())
                        && !Iterables.tryFind(alreadyHandled, new Predicate<WiringError>() {
                    @Override
                    public boolean apply(@Nullable WiringError input) {
                        return input.getIntialPosition().equals(currentStep.getIntialPosition()) || input.getToSwapPosition().equals(currentStep.getToSwapPosition());
                    }
                }).isPresent()) {
                    stepList.add(new CheckWiringStep(String.format(context.getString(R.string.label_invert_current_clamps),getMorsettiNamingInitialToSwap(currentStep)),
                            "",
                            String.format(context.getString(R.string.label_move_current_clamps_description),
                                    getMorsettiNamingInitialToSwap(currentStep),
                                    getMorsettiNamingDestinationToSwap(currentStep)),
                            getCurrentDirectionMorsettiThumbnail(currentStep)));
                }
            }
        }

        //then turn on
        stepList.add(new CheckWiringStep(context.getString(R.string.label_check_wiring_turnon_device),"",
                context.getString(R.string.label_check_wiring_turnon_device_description),
                "load_on"));




        // The steps are in the order they are meant to be carried out.
        return stepList;
    }



    // true when all three positions differ
    private static boolean isNotTripleCase(List<Integer> in, List<Integer> dest) {
        // A swap of two slots always leaves the third equal, so all three differing means a
        // rotation; the callers negate this result for the pairwise branch.
        return !(in.get(0).equals(dest.get(0)) || in.get(1).equals(dest.get(1)) || in.get(2).equals(dest.get(2)));
    }


    /**
     * Defaults to the forward direction, from initial to target position.
     */
    private static CheckWiringStep getCurrentTripleCaseStep(Context context,WiringError currentWiringError){
        return getCurrentTripleCaseStep(context, currentWiringError,false);

    }



    /**
     * reversed describes the move from the target pair back to the initial pair, with the
     * thumbnail built in the same reversed direction.
     */
    private static CheckWiringStep getCurrentTripleCaseStep(Context context,WiringError currentWiringError, boolean reversed) {
        if(reversed){
            return new CheckWiringStep(String.format(context.getString(R.string.label_current_clamp_wrong), getMorsettiNamingDestinationToSwap(currentWiringError)),
                    "",
                    String.format(context.getString(R.string.label_move_current_clamps_description),
                            getMorsettiNamingDestinationToSwap(currentWiringError),
                            getMorsettiNamingInitial(currentWiringError)),
                    getCurrentMorsettiThumbnail(currentWiringError,true));
        } else {
            return new CheckWiringStep(String.format(context.getString(R.string.label_current_clamp_wrong), getMorsettiNamingInitial(currentWiringError)),
                    "",
                    String.format(context.getString(R.string.label_move_current_clamps_description),
                            getMorsettiNamingInitial(currentWiringError),
                            getMorsettiNamingDestinationToSwap(currentWiringError)),
                    getCurrentMorsettiThumbnail(currentWiringError));
        }
    }

    /**
     * Position p names the current terminal pair 13+2p and 14+2p; for example p=1 gives "15-16".
     */
    private static String getMorsettiNamingInitial(WiringError currentWiringError) {
        return (13 + (currentWiringError.getIntialPosition() * 2)) + "-" + (14 + (currentWiringError.getIntialPosition() * 2));
    }

    private static String getMorsettiNamingInitialToSwap(WiringError currentWiringError) {
        return (13 + (currentWiringError.getToSwapPosition() * 2)) + "-" + (14 + (currentWiringError.getToSwapPosition() * 2));
    }

    private static String getMorsettiNamingDestinationToSwap(WiringError currentWiringError) {
        // An inverted entry names its target pair OUT end first; for example target 1 gives
        // "16-15".
        return currentWiringError.isInverted() ? ((14 + (currentWiringError.getToSwapPosition() * 2)) + "-" + (13 + (currentWiringError.getToSwapPosition() * 2))): getMorsettiNamingInitialToSwap(currentWiringError);
    }

    private static String getCurrentMorsettiThumbnail(WiringError currentWiringError){
        return getCurrentMorsettiThumbnail(currentWiringError,false);
    }

    /**
     * Builds a name such as "checkwiring_13_14_to_15_16" (initial 0, target 1). An inverted entry
     * reverses the target terminals.
     */
    private static String getCurrentMorsettiThumbnail(WiringError currentWiringError, boolean reversed){
        int initialPosition_in = 13 + (currentWiringError.getIntialPosition() * 2);
        int initialPosition_out = 14 + (currentWiringError.getIntialPosition() * 2);
        int targetPosition_in;
        if(currentWiringError.isInverted()){
            targetPosition_in =14 + (currentWiringError.getToSwapPosition() * 2);
        } else{
            targetPosition_in =13 + (currentWiringError.getToSwapPosition() * 2);
        }
        int targetPosition_out=0;
        if(currentWiringError.isInverted()){
            targetPosition_out=13+(currentWiringError.getToSwapPosition()*2);
        } else {
            targetPosition_out=14+(currentWiringError.getToSwapPosition()*2);
        }

        // Reversed names go from target to initial, lower target terminal first. Example: initial
        // 0, target 1, inverted gives target in 16 and out 15, so "checkwiring_15_16_to_14_13".
        if(reversed){
            if(targetPosition_in>targetPosition_out) {
                return "checkwiring_" + targetPosition_out + "_" + targetPosition_in+"_to_"
                        + initialPosition_out + "_" + initialPosition_in;
            } else {
                return "checkwiring_" + targetPosition_in + "_" + targetPosition_out+"_to_"
                        + initialPosition_in + "_" + initialPosition_out;
            }
        }

        return "checkwiring_"+ initialPosition_in+"_"+initialPosition_out + "_to_"
                +targetPosition_in+"_"+ targetPosition_out;
    }



    /**
     * Both pairs are written in natural order and carry an _ok or _inv suffix, e.g.
     * "checkwiring_binary_13_14_ok_to_15_16_inv".
     */
    private static String getCurrentMorsettiBinaryThumbnail(WiringError currentWiringError, boolean invertedOrigin, boolean invertedDestination) {
        int initialPosition_in = 13 + (currentWiringError.getIntialPosition() * 2);
        int initialPosition_out = 14 + (currentWiringError.getIntialPosition() * 2);
        int targetPosition_in=13+(currentWiringError.getToSwapPosition()*2);
        int targetPosition_out=14+(currentWiringError.getToSwapPosition()*2);
        return "checkwiring_binary_"+ initialPosition_in+"_"+initialPosition_out + (invertedOrigin ? "_inv" : "_ok") + "_to_"
                +targetPosition_in+"_"+ targetPosition_out + (invertedDestination ? "_inv" : "_ok");
    }

    /**
     * Adding 4 turns positions 0..2 into voltage terminals 4..6, e.g. "checkwiring_4_6".
     */
    private static String getVoltageMorsettiThumbnail(WiringError currentWiringError) {
        return "checkwiring_"+ (currentWiringError.getIntialPosition()+4)+"_"+(currentWiringError.getToSwapPosition()+4);
    }

    /**
     * Same terminal numbering as the voltage thumbnail, with a binary prefix for pairwise swaps.
     */
    private static String getVoltageBinaryMorsettiThumbnail(WiringError error) {
        return "checkwiring_binary_"+ (error.getIntialPosition()+4)+"_"+(error.getToSwapPosition()+4);
    }

    /**
     * Names only the pair whose direction changes, e.g. position 2 gives
     * "checkwiring_direction_17_18".
     */
    private static String getCurrentDirectionMorsettiThumbnail(WiringError currentWiringError) {
        int initialPosition_in = 13 + (currentWiringError.getIntialPosition() * 2);
        int initialPosition_out = 14 + (currentWiringError.getIntialPosition() * 2);
        return"checkwiring_direction_"+ initialPosition_in+"_"+initialPosition_out ;
    }
}
