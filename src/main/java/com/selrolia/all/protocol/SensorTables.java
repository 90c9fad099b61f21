/*
 * Holds fixed lists of double values as interface constants, so each array is implicitly public,
 * static and final and can be reached by name or through any implementing class. The arrays differ
 * in length, and most are kept in the order written rather than sorted, so code searching them has
 * to scan every entry. Several groups of arrays repeat a common leading run of values.
 */
package com.selrolia.all.protocol;

public interface SensorTables {
	
	
    /**
     * This array is not ascending: 54.25 comes before 54, and 5 follows 54.
     */
    final static double[] valuesA = { 43,   53,   54,   54.25, 54,   5,   63,   86 };
    final static double[] valuesB = { 2.8,  3.3,  3.5,  8.1};
    /**
     * A literal with an f suffix is a float widened to double, so 2.8f here holds
     * 2.799999952316284, not the 2.8 in valuesB. Equality checks between such entries fail.
     */
    final static double[] valuesC = { 2.8f, 3.3f, 3.5, 8.1f, 9.2f};
    final static double[] valuesD = { 3.5, 8.1f,   43,   53,    54, 63, 86};
    final static double[] valuesE = {85.5, 6.5, 3.3f};
    final static double[] valuesF = {73, 49,   59.75, 55.5,  74.5};
    final static double[] valuesG = {9.4f, 10,    73,  83};
    final static double[] valuesH = {0.9f,2.5f, 2.6f, 3.3f, 6,   8.5f, 9.8f, 56, 56.25};
    final static double[] valuesI = {17, 0.9f, 2.5f, 3.3f, 9.8f};
    final static double[] valuesJ = {0.9f,2.5f, 3.3f, 9.8f,  56,  63.5, 74.5};
    /**
     * This array has eleven entries, and its ascending run breaks where 95.5 is followed by 41.
     */
    final static double[] valuesK = {39,   39.5, 40,   40.5, 43.5, 44,      95.5, 41,  41.5, 42, 43};
    final static double[] valuesL = {3.3f, 6,    9.2f, 9.45f, 9.5};
    final static double[] valuesM = {1.7f, 47.5, 48.5, 49,    49.5};
    final static double[] valuesN = {38,   38.5, 95,   95.5, 97};
    final static double[] valuesO = {43.5, 95.5};
    final static double[] valuesP = {39,   39.5, 99.75};
    /**
     * valuesQ through valuesU all start with 2.65f, 9.6f, 9.7f, 67.5; Q, R, S and T also share 4
     * as their fifth entry, while U has 2 there.
     */
    final static double[] valuesQ = {2.65f,9.6f, 9.7f, 67.5,  4};
    final static double[] valuesR = {2.65f,9.6f, 9.7f, 67.5,  4,      2.5,  67, 92};
    final static double[] valuesS = {2.65f,9.6f, 9.7f, 67.5,  4,     96};
    final static double[] valuesT = {2.65f,9.6f, 9.7f, 67.5,  4,   68.5};
    final static double[] valuesU = {2.65f,9.6f, 9.7f, 67.5,  2,    2.5, 3, 3.5,95};
    final static double[] valuesV = {95, 67.5};
    /**
     * Arrays with one entry, such as this one, are valid only at index 0.
     */
    final static double[] valuesW = {64.5};
    final static double[] valuesX = {2.65f,9.6f, 9.7f, 67.5, 76,   94,  95,99.9f};
    final static double[] valuesY = {95};
    final static double[] valuesZ = {25, 27.5,   30,  47.5,  50,        52.5, 94};
    final static double[] valuesUpperA = {4,       26.5};
    final static double[] valuesUpperB = {52,      92};
    final static double[] valuesUpperC = {9.2f,  9.7f,  38 , 38.5,  74,   75.5,89.5,95.5};         
    /**
     * valuesUpperD, valuesUpperE and valuesUpperG all open with 0.9f, 4, 8, and D and G then
     * continue with 9.4f, 9.45f.
     */
    final static double[] valuesUpperD = {0.9f,4,  8,   9.4f,  9.45f,  32.5,  46,  76.5, 86,  92};   
    final static double[] valuesUpperE = {0.9f,4,  8,   9.45f,  82,    82.5};
    final static double[] valuesUpperF = {3.5,3.6f,  6.3f}; 
    final static double[] valuesUpperG = {0.9f,4,  8,   9.4f,  9.45f,  58.5, 59, 72};
    final static double[] valuesUpperH = {7.5,9.4f,   65.5};
    final static double[] valuesUpperI = {2.6f,4,  4.9f, 9.4f, 19.5};
    final static double[] valuesUpperJ = {88.5,9.4f};
    final static double[] valuesUpperK = {2.5,2.6f,  4,  4.9f, 9.4f};
    final static double[] valuesUpperL = {2.5,3.5,  4,  4.9f, 9.4f, 9.5,88};
    final static double[] valuesUpperM = {99.5};
    final static double[] valuesUpperN = {57};
    final static double[] valuesUpperO = {2.5};
    final static double[] valuesUpperP = {45.5};
    final static double[] valuesUpperQ = {13, 89 };
    final static double[] valuesUpperR = {29, 58.5 };
    final static double[] valuesUpperS = {8.5};
    final static double[] valuesUpperT = {20, 22, 42, 49, 63};
    final static double[] valuesUpperU = {62.5, 64.5, 67.5, 76, 76.5, 95, 100};    
    final static double[] valuesUpperV = {0.9f, 2.5, 3.3f, 9.2f, 69, 79, 95.5};    
    final static double[] valuesUpperW = {11.5, 19.5, 26, 58, 69, 79, 84.5, 97.5};    
    /**
     * This array has twelve entries, and 1.7f appears twice, at index 1 and index 8.
     */
    final static double[] valuesUpperX = {0.7f, 1.7f, 2.6f, 9.2f, 9.4f, 35.5, 36, 36.5,
										 1.7f, 3.8f, 8.1f, 9.6f};    
    final static double[] valuesUpperY = {1.2f,9.4f};
    /**
     * valuesUpperZ, valuesAa and valuesAb share their first seven entries and differ only after
     * 99.9f.
     */
    final static double[] valuesUpperZ = {2.65f,9.6f, 9.7f,  67.5,76,  95,  99.9f, 2.5, 67, 92, 94};
    
    final static double[] valuesAa = {2.65f,9.6f, 9.7f,  67.5,76,  95,  99.9f, 96, 94};
    final static double[] valuesAb = {2.65f,9.6f, 9.7f,  67.5,76,  95,  99.9f, 68.5, 94};
    final static double[] valuesAc = {9.5,62};
    final static double[] valuesAd = {1.6f,3.2f,  3.8f,4.8f,5.8f, 6.4f,7.2f};	
    final static double[] valuesAe = {62.5};
    final static double[] valuesAf = {2.6f, 8, 9.4f, 60, 61, 62,  63, 64.5, 66, 68};
    final static double[] valuesAg = {8.25,9.35f};
    final static double[] valuesAh = {3.5,3.8f,   8.1f,  9.4f};
    final static double[] valuesAi = {3.8f,  5.9f, 7.7f, 63,65};
    final static double[] valuesAj = {8.1f, 64.8f,  68.5,87};
    final static double[] valuesAk = {8.1f, 9.4f};
    final static double[] valuesAl = {2.8f, 3.3f,   8.1f,  9.2f};
    final static double[] valuesAm = {52.75,53,  53.5};
    final static double[] valuesAn = {9.45f,52.75,  53};
    final static double[] valuesAo = {43.5,88};
    final static double[] valuesAp = {2.2f, 10};                    
    final static double[] valuesAq = {2.45f, 3.6f, 3.9f,  6.3f,  8.5};                    
    /**
     * At fifteen entries this is the longest array in the interface, and it is strictly ascending.
     */
    final static double[] valuesAr = {2.2f, 7.5, 10,17.9f, 20, 20.4f, 24.5,31.1f, 31.5, 33.3f, 37.5, 43.5, 47.5, 56.5,88};                    

}
