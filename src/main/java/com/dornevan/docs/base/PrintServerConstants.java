/*
 * Settings for talking to a print server: timeouts, port, network service discovery names and date
 * patterns. The constants also cover two sets of command codes and the JSON keys used to build a
 * card file. Nothing here holds state.
 */
package com.dornevan.docs.base;

/**
 * Collection of server constants
 */
public class PrintServerConstants {

    public static final int PRINT_SERVER_TIMEOUT = 5000;
    public static final int PRINT_SERVER_UPLOAD_TIMEOUT = 60000;
    public static final int PRINT_SERVER_PORT = 45200;
    public static final int MAX_ATTACHMENT_SIZE = 800;
    public static final int DEFAULT_ATTACHMENT_SIZE = 128;
    public static final String PRINT_SERVER_NSD_NAME = "QPrintServer";
    /**
     * A DNS-SD service type in the "_service._protocol." form used for network service discovery,
     * ending in a dot.
     */
    public static final String SERVICE_TYPE = "_print._tcp.";
    public static final String SERVICE_NAME = "NsdPrinterConnection";
    public static final int DISCOVER_TIMEOUT = 60000;
    /**
     * SimpleDateFormat patterns: MM is the month, mm the minutes, and HH the hour on a 24-hour
     * clock.
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_FORMAT_SHORT = "dd/MM/yyyy";
    public static final String DOC_TO_CARD_CONVERTER_FILE_NAME = "card.json";

    public static final class CommandsOld {
        /**
         * 32-bit command words. AUTHORIZE has its top bit set, so as a Java int it is negative
         * (-16777216).
         */
        public static final int AUTHORIZE = 0xFF000000;
        public static final int REJECTED = 0x00000000;
        public static final int RESULT_OK = 0x00FFFFFF;
        public static final int SEND_RAW_INFO = 0x11000001;
        public static final int SEND_RAW_DATA = 0x11000010;
        public static final int DONE = 0x11000011;
        public static final int LENGHT = 8;
    }

    public static final class Commands {
        /**
         * Each response code is its request code plus 1: 1→2, 3→4, 5→6. DONE stands apart at 100.
         */
        public static final int AUTHENTICATION_REQUEST = 0x01;
        public static final int AUTHENTICATION_RESPONSE = 0x02;
        public static final int DOCS_COUNT_REQUEST = 0x03;
        public static final int DOCS_COUNT_RESPONSE = 0x04;
        public static final int DOCS_REQUEST = 0x05;
        public static final int DOCS_RESPONSE = 0x06;
        public static final int DONE = 100;
    }

    public static final class ConverterKeys {
        /**
         * Keys used exactly as written, case-sensitive.
         */
        public static final String NAME = "nomeEleitor";
        public static final String PHONE = "nTelemovelEleitor";
        public static final String GENDER = "genero";
        public static final String GENDER_M = "generoM";
        public static final String GENDER_F = "generoF";
        public static final String BIRTHDAY_PLACE = "localNascimento";
        public static final String BIRTHDAY_DATE = "dataNascimento";
        public static final String DUPLICATED = "segundaVia";
        public static final String IDENTIFY_TERM = "tipoTermoIdentificacaoEleitor";
        public static final String IDENTIFY_TERM_DOC = "tipoTermoIdentificacaoEleitorProvaDocumental";
        public static final String IDENTIFY_TERM_CEDULA = "tipoTermoIdentificacaoEleitorCertidaoNascouCedulaPessoal";
        public static final String IDENTIFY_TERM_PRESENCE = "tipoTermoIdentificacaoEleitorProvaTestemunhal";

        public static final String ELEITOR_BM = "eleitorBM";
        public static final String ELEITOR_GRUPO = "grupoEleitor";
        public static final String ELEITOR_NUM = "numeroEleitor";

        public static final String FINGER_PRINT = "CaptIDIndicadorDir";

        public static final String NUM_CFA = "numCFA";
        public static final String NUM_CFA_EMISSION = "localEmissaoCFA";
        public static final String NUM_CR = "numCartaoResidente";
        public static final String NUM_CR_EMISSION = "localEmissaoCR";
        public static final String NUM_CREF = "numCRef";
        public static final String NUM_CREF_EMISSION = "localEmissaoCRef";
        public static final String NUM_DRIVER_LICENSE = "numCartaConducao";
        public static final String NUM_DRIVER_LICENSE_EMISSION = "EntidadeEmissoraCC";
        public static final String NUM_PASS = "numPass";
        public static final String NUM_PASS_EMISSION = "localEntiEmissPassaporte";
        public static final String NUM_MIL = "numPassDispMilitar";
        public static final String NUM_MIL_EMISSION = "localEntiEmissPassaporteDispMilitar";
        public static final String NUM_BI = "numBI";
        public static final String NUM_BI_EMISSION = "entidadeEmissoraBI";
        public static final String NUM_CEDULA = "numCedula";
        public static final String NUM_CEDULA_EMISSION = " - - - ";

        public static final String PROVA_TESTEMUNHAL = "Prova Testemunhal";

        public static final String DOC_PROVE = "provaDoc";
        /**
         * Built by joining strings at compile time, so DOC_PROVE_CFA is "provaDocCFA" and
         * DOC_PROVE_MIL is "provaDocPassMilitar".
         */
        public static final String DOC_PROVE_CFA = DOC_PROVE+"CFA";
        public static final String DOC_PROVE_CR = DOC_PROVE+"CR";
        public static final String DOC_PROVE_CREF = DOC_PROVE+"CRef";
        public static final String DOC_PROVE_DRIV = DOC_PROVE+"CC";
        public static final String DOC_PROVE_BI = DOC_PROVE+"BI";
        public static final String DOC_PROVE_PASS = DOC_PROVE+"Passaporte";
        public static final String DOC_PROVE_MIL = DOC_PROVE+"PassMilitar";

        /**
         * Unlike most keys here, this one is all lowercase, so it has to be spelled exactly this
         * way.
         */
        public static final String PHOTO = "fotoeleitor";

    }

}
