/*
 * Encrypts and decrypts with AES in ECB mode with PKCS5 padding, and passes ciphertext around as
 * uppercase hex text. The String-key overloads hash the key with MD5 to a 32-character hex digest,
 * and hex2byte turns that into 16 bytes, an AES-128 key. The byte[]-key overloads use the given
 * bytes as the key directly. Cipher failures are printed and returned as null rather than thrown,
 * and main runs one encrypt-then-decrypt round trip.
 */
package cn.lanvavio;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESHelper
{
  /**
   * Every Cipher.getInstance call uses this transformation, so encrypt and decrypt match; with a
   * different one, doFinal would fail on padding.
   */
  private static final String CipherMode = "AES/ECB/PKCS5Padding";

  /**
   * PKCS5 pads the output to the next multiple of 16 bytes, so 20 input bytes give 32. The method
   * returns null on any failure, such as a key that is not 16, 24 or 32 bytes long.
   */
  public static byte[] encrypt(byte[] contentBytes, byte[] keyBytes)
  {
    try
    {
      Cipher cipher = Cipher.getInstance(CipherMode);
      SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
      cipher.init(Cipher.ENCRYPT_MODE, key);
      return cipher.doFinal(contentBytes);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * The key bytes are used as given, unlike encrypt(String, String), which derives them from an
   * MD5 digest.
   */
  public static String encrypt(String content, byte[] keyBytes)
  {
    try
    {
      Cipher cipher = Cipher.getInstance(CipherMode);
      SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
      cipher.init(Cipher.ENCRYPT_MODE, key);
      byte[] bts = cipher.doFinal(content.getBytes("UTF-8"));
      return byte2hex(bts);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }

  public static String encrypt(String content, String key)
  {
    // Any key string becomes 32 hex characters, which hex2byte turns into 16 key bytes.
    key = Md5(key);
    byte[] contentBytes = (byte[])null;
    try
    {
      contentBytes = content.getBytes("UTF-8");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

    // Wrapping the bytes in a SecretKeySpec and calling getEncoded yields the same 16 bytes that
    // hex2byte produced.
    return byte2hex(encrypt(contentBytes, new SecretKeySpec(hex2byte(key), "AES").getEncoded()));
  }

  public static byte[] decrypt(byte[] contentBytes, byte[] keyBytes)
  {
    try
    {
      Cipher cipher = Cipher.getInstance(CipherMode);
      SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
      cipher.init(Cipher.DECRYPT_MODE, key);
      return cipher.doFinal(contentBytes);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Reverses encrypt(String, String): it decodes the hex, decrypts with the same MD5-derived key
   * and reads the result as UTF-8. It returns null when decryption fails, which is the usual
   * result of a wrong key failing the padding check.
   */
  public static String decrypt(String content, String strKey)
  {
    String key = Md5(strKey);
    byte[] contentBytes = (byte[])null;
    try
    {
      contentBytes = hex2byte(content);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    contentBytes = decrypt(contentBytes, hex2byte(key));
    if (contentBytes == null) {
      return null;
    }

    String s = (String)null;
    try
    {
      s = new String(contentBytes, "UTF-8");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

    return s;
  }

  /**
   * Pairs with encrypt(String, byte[]) and uses the same raw key bytes.
   */
  public static String decrypt(String content, byte[] keyBytes)
  {
    try
    {
      Cipher cipher = Cipher.getInstance(CipherMode);
      SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
      cipher.init(Cipher.DECRYPT_MODE, key);
      byte[] bts = cipher.doFinal(hex2byte(content));
      return new String(bts, "UTF-8");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }

  public static String byte2hex(byte[] bytes)
  {
    StringBuffer sb = new StringBuffer(bytes.length * 2);

    for (int i = 0; i < bytes.length; i++)
    {
      // Masking with 0xFF keeps negative bytes from sign-extending, so (byte)-1 gives "ff". A
      // single digit such as "a" for 0x0A is zero-padded to "0A".
      String hex = Integer.toHexString(bytes[i] & 0xFF);
      if (hex.length() == 1) {
        sb.append("0");
      }
      sb.append(hex);
    }

    return sb.toString().toUpperCase();
  }

  private static byte[] hex2byte(String inputString)
  {
    // Null or one-character input yields an empty array. An odd trailing character is dropped, so
    // "ABC" gives the single byte 0xAB. Non-hex characters make parseInt throw
    // NumberFormatException.
    if ((inputString == null) || (inputString.length() < 2)) {
      return new byte[0];
    }

    inputString = inputString.toLowerCase();
    int l = inputString.length() / 2;
    byte[] result = new byte[l];
    for (int i = 0; i < l; i++)
    {
      String tmp = inputString.substring(2 * i, 2 * i + 2);
      result[i] = (byte)(Integer.parseInt(tmp, 16) & 0xFF);
    }
    return result;
  }

  private static String Md5(String plainText)
  {
    try
    {
      MessageDigest md = MessageDigest.getInstance("MD5");
      // getBytes() uses the platform default charset, so a key with non-ASCII characters could
      // hash differently on another platform.
      md.update(plainText.getBytes());
      byte[] b = md.digest();

      StringBuffer buf = new StringBuffer();
      for (int offset = 0; offset < b.length; offset++) {
        int i = b[offset];
        // Digest bytes range from -128 to 127, and adding 256 maps them to 0..255. Zero-padding
        // values below 16 keeps the output at exactly 32 lowercase hex characters.
        if (i < 0) {
          i += 256;
        }
        if (i < 16) {
          buf.append("0");
        }
        buf.append(Integer.toHexString(i));
      }

      return buf.toString();
    }
    catch (Exception e)
    {
      throw new RuntimeException(e);
    }
  }

  public static void main(String[] args)
  {
    String cKey = "1234567890123456";

    String cSrc = "中华人民共和国法师打发斯蒂芬";
    try
    {
      System.out.println("AES-KEY:" + cKey);

      String enString = encrypt(cSrc, cKey);
      System.out.println("AES加密后的内容:" + enString);

      String decString = decrypt(enString, cKey);
      System.out.println("AES解密后的内容:" + decString);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
