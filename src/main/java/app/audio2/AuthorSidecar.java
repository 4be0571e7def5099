/*
 * Immutable value holder for seven author profile strings, any of which may be null. equals,
 * hashCode and toString all walk the same seven fields in the same order, so equal instances hash
 * alike; a new field must be added to all three methods together.
 */
package app.audio2;

import runtime.Checks;

public final class AuthorSidecar {
   public final String avatarThumbUrl;
   public final String nickname;
   public final String secUid;
   public final String shortId;
   public final String signature;
   public final String uid;
   public final String uniqueId;

   /**
    * Parameter order (uid, secUid, nickname, uniqueId, shortId, signature, avatarThumbUrl) differs
    * from the field declaration order, so positional callers must follow this list, not the
    * fields.
    */
   public AuthorSidecar(String uid, String secUid, String nickname, String uniqueId, String shortId, String signature, String avatarThumbUrl) {
      this.uid = uid;
      this.secUid = secUid;
      this.nickname = nickname;
      this.uniqueId = uniqueId;
      this.shortId = shortId;
      this.signature = signature;
      this.avatarThumbUrl = avatarThumbUrl;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof AuthorSidecar)) {
         return false;
      } else {
         AuthorSidecar sidecar = (AuthorSidecar)other;
         if (!Checks.areEqual(this.uid, sidecar.uid)) {
            return false;
         } else if (!Checks.areEqual(this.secUid, sidecar.secUid)) {
            return false;
         } else if (!Checks.areEqual(this.nickname, sidecar.nickname)) {
            return false;
         } else if (!Checks.areEqual(this.uniqueId, sidecar.uniqueId)) {
            return false;
         } else if (!Checks.areEqual(this.shortId, sidecar.shortId)) {
            return false;
         } else if (!Checks.areEqual(this.signature, sidecar.signature)) {
            return false;
         } else {
            return Checks.areEqual(this.avatarThumbUrl, sidecar.avatarThumbUrl);
         }
      }
   }

   @Override
   public final int hashCode() {
      // Starting at 0 lets a null avatarThumbUrl contribute 0, the same rule the other fields
      // apply with their explicit null checks.
      int avatarHash = 0;
      String value = this.uid;
      int uidHash;
      if (value == null) {
         uidHash = 0;
      } else {
         uidHash = value.hashCode();
      }

      value = this.secUid;
      int secUidHash;
      if (value == null) {
         secUidHash = 0;
      } else {
         secUidHash = value.hashCode();
      }

      value = this.nickname;
      int nicknameHash;
      if (value == null) {
         nicknameHash = 0;
      } else {
         nicknameHash = value.hashCode();
      }

      value = this.uniqueId;
      int uniqueIdHash;
      if (value == null) {
         uniqueIdHash = 0;
      } else {
         uniqueIdHash = value.hashCode();
      }

      value = this.shortId;
      int shortIdHash;
      if (value == null) {
         shortIdHash = 0;
      } else {
         shortIdHash = value.hashCode();
      }

      value = this.signature;
      int signatureHash;
      if (value == null) {
         signatureHash = 0;
      } else {
         signatureHash = value.hashCode();
      }

      value = this.avatarThumbUrl;
      if (value != null) {
         avatarHash = value.hashCode();
      }

      // Polynomial with multiplier 31 over the fields in equals order. For example, uid "a" (hash
      // 97) with all others null gives 97 * 31^6, which wraps silently in int arithmetic; the wrap
      // is harmless for hashing.
      return (((((uidHash * 31 + secUidHash) * 31 + nicknameHash) * 31 + uniqueIdHash) * 31 + shortIdHash) * 31 + signatureHash) * 31 + avatarHash;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("DyAuthorSidecar(uid=");
      builder.append(this.uid);
      builder.append(", sec_uid=");
      builder.append(this.secUid);
      builder.append(", nickname=");
      builder.append(this.nickname);
      builder.append(", unique_id=");
      builder.append(this.uniqueId);
      builder.append(", short_id=");
      builder.append(this.shortId);
      builder.append(", signature=");
      builder.append(this.signature);
      builder.append(", avatar_thumb_url=");
      builder.append(this.avatarThumbUrl);
      builder.append(')');
      return builder.toString();
   }
}
