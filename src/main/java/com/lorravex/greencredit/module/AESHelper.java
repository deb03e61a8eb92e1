/*
 * Encrypts and decrypts with AES in ECB mode with PKCS5 padding, using either raw key bytes or a
 * password string. The password variants turn the Md5 hex of the password into a 16-byte key and
 * carry ciphertext as uppercase hex through byte2hex and hex2byte. The cipher methods catch every
 * exception, print its stack trace and return null; Md5 instead rethrows as RuntimeException.
 */
package com.lorravex.greencredit.module;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESHelper {
    /**
     * ECB takes no IV; PKCS5 padding pads to 16-byte blocks, so 6 bytes of input give 16 bytes of
     * ciphertext and 16 bytes give 32.
     */
    private static final String CipherMode = "AES/ECB/PKCS5Padding";

    /**
     * 加密
     * @param content 需要加密的内容
     * @param key 加密密码
     * @return
     */
    public static byte[] encrypt(byte[] content, byte[] key) {
        // Cipher.init throws when the key is not 16, 24 or 32 bytes long; the catch below turns
        // that, like any failure, into a null result.
        try {
            Cipher cipher = Cipher.getInstance(CipherMode);
            SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");//恢复密钥
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);//Cipher.ENCRYPT_MODE用于将 Cipher 初始化为加密模式的常量
            byte[] result = cipher.doFinal(content);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 加密
     * @param content 需要加密的内容
     * @param key 加密密码
     * @return
     */
    public static String encrypt(String content, byte[] key) {
        try {
            Cipher cipher = Cipher.getInstance(CipherMode);
            SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");//恢复密钥
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);//Cipher.ENCRYPT_MODE用于将 Cipher 初始化为加密模式的常量
            // The ciphertext is returned as hex, two characters per byte, so 16 bytes become a
            // 32-character string.
            byte[] result = cipher.doFinal(content.getBytes("UTF-8"));
            return byte2hex(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 加密
     *
     * @param content 需要加密的内容
     * @param password  加密密码
     * @return
     */
    public static String encrypt(String content, String password) {
       // Md5 yields 32 lowercase hex characters, so the key is always 16 bytes (AES-128) whatever
       // the password's length.
       String pass= Md5(password);

        byte[] byteContent = null;
        try {
            byteContent = content.getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If content is null, byteContent stays null, the byte encrypt returns null, and byte2hex
        // then throws a NullPointerException rather than returning null.
        byte[] requestEnc = byteContent;
        // 密码的MD5十六进制串转成字节作为AES密钥
        byte[] enCodeFormat =hex2byte(pass);
        SecretKeySpec key = new SecretKeySpec(enCodeFormat, "AES");
        byte[] result = encrypt(requestEnc, key.getEncoded());
        return byte2hex(result);
    }

    /**
     * 解密
     *
     * @param content 待解密内容
     * @param key     解密的密钥
     * @return
     */
    public static byte[] decrypt(byte[] content, byte[] key) {

        try {
            Cipher cipher = Cipher.getInstance(CipherMode);
            SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);//恢复密码
            byte[] result = cipher.doFinal(content);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 解密
     *
     * @param content 待解密内容
     * @param key     解密的密钥
     * @return
     */
    public static String decrypt(String content, String key) {
        // Derives the same key as encrypt(String, String), so text encrypted with a password
        // decrypts with that same password.
        String pass= Md5(key);
        byte[] requestEnc = null;
        try {
            // Hex of either case is accepted; invalid hex digits throw inside hex2byte, leave
            // requestEnc null and make the byte decrypt return null.
            requestEnc = hex2byte(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] enCodeFormat = hex2byte(pass);
       byte[] result= decrypt(requestEnc, enCodeFormat);
       // Needed because new String would throw on a null array.
       if(result==null){
           return null;
       }
        String message = null;
        try {
            message = new String(result, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return message;
    }


    /**
     * 解密
     * @param content 待解密内容
     * @param key 解密密钥
     * @return
     */
    public static String decrypt(String content, byte[] key) {
        try {
            Cipher cipher = Cipher.getInstance(CipherMode);
            SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);//恢复密码
            byte[] result = cipher.doFinal(hex2byte(content));//对十六进制的密文进行解码后解密
            String message = new String(result, "UTF-8");
            return message;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Masking with 0xFF turns negative bytes into 0 to 255, and single digits get a leading zero,
     * so bytes {10, -1} give 0a, ff and finally 0AFF.
     */
    public static String byte2hex(byte[] b) { // 二进制转字符串
        StringBuffer sb = new StringBuffer(b.length * 2);
        String tmp = "";
        for (int n = 0; n < b.length; n++) {
            // 整数转成十六进制表示
            tmp = (java.lang.Integer.toHexString(b[n] & 0XFF));
            if (tmp.length() == 1) {
                sb.append("0");
            }
            sb.append(tmp);
        }
        return sb.toString().toUpperCase(); // 转成大写
    }

    private static byte[] hex2byte(String strhex) {
        // Null or one-character input yields an empty array rather than an exception.
        if (strhex == null || strhex.length() < 2) {
            return new byte[0];
        }
        strhex = strhex.toLowerCase();
        // An odd length drops the last character: abc gives one byte, 0xAB.
        int l = strhex.length() / 2;
        byte[] result = new byte[l];
        for (int i = 0; i < l; ++i) {
            String tmp = strhex.substring(2 * i, 2 * i + 2);
            result[i] = (byte) (Integer.parseInt(tmp, 16) & 0xFF);
        }
        return result;
    }


    /**
     * getBytes uses the platform default charset, so non-ASCII passwords can hash differently on
     * platforms with different defaults.
     */
    private static String Md5(String plainText) {
        try {
            byte[] secretBytes = null;
// 生成一个MD5计算摘要
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(plainText.getBytes());
            //获得摘要数据
            secretBytes = md.digest();
//将摘要数据转换为16进制数字

            StringBuffer buf = new StringBuffer();

            for (int i = 0; i < secretBytes.length; i++) {


                int param = secretBytes[i] & 0xff;

                // Pads values below 16 so every byte is exactly two characters and the 16-byte
                // digest gives 32 lowercase hex characters.
                if (param < 16) {
                    buf.append("0");

                }

                buf.append(Integer.toHexString(param));

            }

            return buf.toString();


        } catch (Exception e) {


            throw new RuntimeException(e);

        }

    }

    /**
     * Runs a password round trip, printing the hex ciphertext, the decrypted text and the key's
     * Md5 hex.
     */
    public static void main(String[] args) {
        try {

            String key = "1234567890123456";

            System.out.println("AES-KEY:" + key);
            String source = "123456";
            String crypto = AESHelper.encrypt(source,key);
            System.out.println("AES加密后的内容:" + crypto);
            String dec = AESHelper.decrypt(crypto,key);
            System.out.println("AES解密后的内容:" + dec);
            String mm = AESHelper.Md5(key);
            System.out.println("md 解密后的内容:" + mm);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
