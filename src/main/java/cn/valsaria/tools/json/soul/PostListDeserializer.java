/*
 * Builds a JsonPostBase.DataDTO from JSON in which posts arrive either as JSON text strings or as
 * plain objects. It reads one key, named by the value c.t returns, from the incoming object, picks
 * a parsing mode from the array's first element, and parses each element into
 * JsonHomepage.DataDTO.PostListDTO, keeping only non-null results. A non-object root, a missing or
 * non-array key, or an empty array each yields a fresh DataDTO with its default empty list.
 */
package cn.valsaria.tools.json.soul;

import kotlin.Result.Failure;

import kotlin.collections.EmptyList;

import cn.valsaria.tools.app.code.soul.ErrorLogger;

import com.bumptech.glide.c;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class PostListDeserializer implements JsonDeserializer<JsonPostBase.DataDTO> {
    /**
     * Elements are parsed with this separate default Gson rather than jsonDeserializationContext,
     * so type adapters registered on the calling Gson do not apply to individual posts.
     */
    private final Gson gson=new Gson();

    @Override
    public JsonPostBase.DataDTO deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
        List postList;
        List stringPosts;
        JsonPostBase.DataDTO dataDTO=new JsonPostBase.DataDTO();

        if(jsonElement.isJsonObject()) {
            JsonElement jsonElement2=jsonElement.getAsJsonObject().get(c.t(new byte[]{}, new byte[]{}));
            if(jsonElement2!=null) {
                if(jsonElement2.isJsonArray()) {
                    JsonArray asJsonArray= jsonElement2.getAsJsonArray();
                    // Returning here is required because asJsonArray.get(0) below would throw on
                    // an empty array.
                    if(asJsonArray.size()==0) {
                        return dataDTO;
                    }
                    List list;
                    JsonElement firstElement= asJsonArray.get(0);
                    // Posts may arrive either as JSON-encoded strings or as plain objects
                    if(firstElement.isJsonPrimitive()&&firstElement.getAsJsonPrimitive().isString()) {
                        // Only the first element fixes the mode: in ["{...}", {...}] the second
                        // element, an object, reaches getAsString, which throws, and that post is
                        // dropped.
                        stringPosts= new ArrayList();
                        for (JsonElement next : asJsonArray) {
                            Object parsed;
                            try {
                                parsed= (JsonHomepage.DataDTO.PostListDTO) gson.fromJson(next.getAsString(), JsonHomepage.DataDTO.PostListDTO.class);
                            } catch(Throwable th) {
                                // Any error, whether from malformed text or a non-string element,
                                // goes to ErrorLogger.createFailure; a Failure result becomes null
                                // below and the element is skipped, so one bad post never aborts
                                // the list.
                                parsed= ErrorLogger.createFailure(th);
                            }
                            if(parsed instanceof Failure) {
                                parsed= null;
                            }
                            JsonHomepage.DataDTO.PostListDTO postListDTO= (JsonHomepage.DataDTO.PostListDTO) parsed;
                            // This check also drops elements for which gson.fromJson returns null,
                            // such as the text "null".
                            if(postListDTO!=null) {
                                stringPosts.add(postListDTO);
                            }
                        }
                    } else {
                        if(firstElement.isJsonObject()) {
                            postList=new ArrayList();
                            for (JsonElement jsonElement3 : asJsonArray) {
                                Object parsed;
                                try {
                                    parsed= (JsonHomepage.DataDTO.PostListDTO) gson.fromJson(jsonElement3, JsonHomepage.DataDTO.PostListDTO.class);
                                } catch(Throwable th) {
                                    parsed= ErrorLogger.createFailure(th);
                                }
                                if(parsed instanceof Failure) {
                                    parsed= null;
                                }
                                JsonHomepage.DataDTO.PostListDTO postListDTO= (JsonHomepage.DataDTO.PostListDTO) parsed;
                                if(postListDTO!=null) {
                                    postList.add(postListDTO);
                                }
                            }
                        } else {
                            // When the first element is neither a string nor an object, for
                            // example a number, the whole array is ignored and the list becomes
                            // the shared EmptyList.INSTANCE rather than a new ArrayList.
                            postList= EmptyList.INSTANCE;
                        }
                        dataDTO.setPostList(postList);
                        return dataDTO;
                    }
                    list=stringPosts;
                    dataDTO.setPostList(list);
                    return dataDTO;
                }
                return dataDTO;
            }
        }
        return dataDTO;
    }
}
